package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one news item or notice with its documents. A document of type
 * "application/pdf" is listed as a file; any other type is shown as a photo.
 */
public class NewsNoticesDetailResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("notice")
    @Expose
    private Notice notice;

    public int getSuccess() {
        return success;
    }

    public Notice getNotice() {
        return notice;
    }

    public static class Notice {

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
         * Boxed: the detail screen leaves the pin as it is when the key is absent (null).
         */
        @SerializedName("noticeIsPinned")
        @Expose
        private Boolean noticeIsPinned;
        @SerializedName("noticeDocuments")
        @Expose
        private List<NoticeDocument> noticeDocuments;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeDescription() {
            return noticeDescription;
        }

        public String getNoticeDateAdded() {
            return noticeDateAdded;
        }

        public Boolean getNoticeIsPinned() {
            return noticeIsPinned;
        }

        public List<NoticeDocument> getNoticeDocuments() {
            return noticeDocuments;
        }

        /**
         * Serializable: it goes to PdfActivity as an intent extra. The hash names the file on the
         * media endpoint (Utils.getImageDownloadUrl).
         */
        public static class NoticeDocument implements Serializable {

            @SerializedName("type")
            @Expose
            private String type;
            @SerializedName("hash")
            @Expose
            private String hash;
            @SerializedName("filename")
            @Expose
            private String filename;

            public String getType() {
                return type;
            }

            public String getHash() {
                return hash;
            }

            public String getFilename() {
                return filename;
            }
        }
    }
}
