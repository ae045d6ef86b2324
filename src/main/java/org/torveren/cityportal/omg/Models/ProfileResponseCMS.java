package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one group of team members (executive, assembly or staff), each with contacts, a
 * photo and attached documents.
 */
public class ProfileResponseCMS {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("profiles")
    @Expose
    private List<Profile> profiles;

    public int getSuccess() {
        return success;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public static class Profile {

        @SerializedName("teamMemberName")
        @Expose
        private String teamMemberName;
        @SerializedName("teamMemberDesignation")
        @Expose
        private String teamMemberDesignation;
        /**
         * One number, or two separated by a comma.
         */
        @SerializedName("teamMemberContactPhone")
        @Expose
        private String teamMemberContactPhone;
        @SerializedName("teamMemberEmail")
        @Expose
        private String teamMemberEmail;
        /**
         * null for a member of no ward; the lists then hide the ward line.
         */
        @SerializedName("teamMemberWard")
        @Expose
        private Integer teamMemberWard;
        /**
         * The photo's hash on the media endpoint.
         */
        @SerializedName("teamMemberImage")
        @Expose
        private String teamMemberImage;
        @SerializedName("teamMemberAssets")
        @Expose
        private List<TeamMemberAssets> teamMemberAssets;

        public String getTeamMemberName() {
            return teamMemberName;
        }

        public String getTeamMemberDesignation() {
            return teamMemberDesignation;
        }

        public String getTeamMemberContactPhone() {
            return teamMemberContactPhone;
        }

        public String getTeamMemberEmail() {
            return teamMemberEmail;
        }

        public Integer getTeamMemberWard() {
            return teamMemberWard;
        }

        public String getTeamMemberImage() {
            return teamMemberImage;
        }

        public List<TeamMemberAssets> getTeamMemberAssets() {
            return teamMemberAssets;
        }
    }

    /**
     * A member's document. Serializable: it goes to PdfActivity as an intent extra.
     */
    public static class TeamMemberAssets extends MunicipalServices.Service.ServiceFiles {
    }
}
