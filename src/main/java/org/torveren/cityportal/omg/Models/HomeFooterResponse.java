/*
 * Gson model for the home page's components reply, read through plain getters with no defaults or
 * checks. A reply without components leaves getComponents null, so callers must test it before
 * reading any field.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the home page components: the office contact block and the about-this-app HTML.
 */
public class HomeFooterResponse {

    /**
     * Gson leaves this at 0 when the key is absent, the same value as an explicit failure.
     */
    @SerializedName("success")
    @Expose
    private int success;
    /**
     * Null when the reply has no components object.
     */
    @SerializedName("components")
    @Expose
    private Components components;

    public int getSuccess() {
        return success;
    }

    public Components getComponents() {
        return components;
    }

    /**
     * Every value is text, phone numbers included. A missing key reads as null.
     */
    public static class Components {

        /**
         * Each of these strings is stored exactly as sent; nothing here trims, formats or
         * validates it.
         */
        @SerializedName("municipalityLocation")
        @Expose
        private String municipalityLocation;
        /**
         * Kept as text, so leading zeros or a plus sign survive for dialing.
         */
        @SerializedName("municipalityPhone")
        @Expose
        private String municipalityPhone;
        @SerializedName("municipalityTollFreePhone")
        @Expose
        private String municipalityTollFreePhone;
        @SerializedName("municipalityFax")
        @Expose
        private String municipalityFax;
        @SerializedName("municipalityEmail")
        @Expose
        private String municipalityEmail;
        @SerializedName("siteAddress")
        @Expose
        private String siteAddress;
        /**
         * Raw HTML, unescaped; whoever displays it decides how to render it.
         */
        @SerializedName("aboutThisApp")
        @Expose
        private String aboutThisApp;

        public String getMunicipalityLocation() {
            return municipalityLocation;
        }

        public String getMunicipalityPhone() {
            return municipalityPhone;
        }

        public String getMunicipalityTollFreePhone() {
            return municipalityTollFreePhone;
        }

        public String getMunicipalityFax() {
            return municipalityFax;
        }

        public String getMunicipalityEmail() {
            return municipalityEmail;
        }

        public String getSiteAddress() {
            return siteAddress;
        }

        public String getAboutThisApp() {
            return aboutThisApp;
        }
    }
}
