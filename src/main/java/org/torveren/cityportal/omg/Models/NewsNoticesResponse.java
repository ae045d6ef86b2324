/*
 * Maps the news-and-notices list reply into a status code and an ordered list of entries, each
 * with an id, title, description, date string and pin flag. Unlike
 * NewsNoticesDetailResponse.Notice, an entry here holds no document list.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the news and notices list. Titles and descriptions are HTML; dates are
 * yyyy-MM-dd'T'HH:mm:ss in UTC.
 */
public class NewsNoticesResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("newsnotices")
    @Expose
    private List<Newsnotice> newsnotices;

    public int getSuccess() {
        return success;
    }

    public List<Newsnotice> getNewsnotices() {
        return newsnotices;
    }

    public static class Newsnotice {

        /**
         * The key starts with an underscore, so the field and its getter keep that name; it is the
         * only entry field that NewsNoticesDetailResponse.Notice lacks.
         */
        @SerializedName("_id")
        @Expose
        private String _id;
        @SerializedName("noticeTitle")
        @Expose
        private String noticeTitle;
        @SerializedName("noticeDescription")
        @Expose
        private String noticeDescription;
        @SerializedName("noticeDateAdded")
        @Expose
        private String noticeDateAdded;
        /**
         * A plain boolean: a missing key reads as not pinned.
         */
        @SerializedName("noticeIsPinned")
        @Expose
        private boolean noticeIsPinned;

        public String get_id() {
            return _id;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeDescription() {
            return noticeDescription;
        }

        public String getNoticeDateAdded() {
            return noticeDateAdded;
        }

        /**
         * Returns a primitive, so callers never null-check it, unlike the boxed getter in the
         * detail model.
         */
        public boolean getNoticeIsPinned() {
            return noticeIsPinned;
        }
    }
}
