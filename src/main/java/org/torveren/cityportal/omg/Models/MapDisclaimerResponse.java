/*
 * Maps the app-options reply into a status code and a nested options object. Only one text field
 * is pulled from that object, and Gson skips every other key.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the app options. Only the map disclaimer text is read.
 */
public class MapDisclaimerResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("appOptions")
    @Expose
    private AppOptions appOptions;

    public int getSuccess() {
        return success;
    }

    public AppOptions getAppOptions() {
        return appOptions;
    }

    public static class AppOptions {

        @SerializedName("mapDisclaimer")
        @Expose
        private String mapDisclaimer;

        /**
         * Returns null when this key is missing, and callers can't reach it at all when appOptions
         * itself is null.
         */
        public String getMapDisclaimer() {
            return mapDisclaimer;
        }
    }
}
