/*
 * Maps a project-detail reply into a status code and one Project whose fields are nearly all
 * strings, plus a geometry object and a comment list. Because numbers are held as text, Gson
 * copies each JSON number as written (a ward of 7 becomes "7"), and any arithmetic or formatting
 * is left to the caller. GeoCode and Comments add no fields of their own. Gson walks their
 * superclasses, so the geometry and comment keys are read through the shapes defined in
 * BudgetResponse and MunicipalServices.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one project's detail: its figures, dates, geometry and comments. The figures and
 * dates are text; dates are yyyy-MM-dd'T'HH:mm:ss in UTC.
 */
public class SubscribeBudgetResponse {

    /**
     * Stays 0 when the key is absent, since the primitive keeps its default.
     */
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("project")
    @Expose
    private Project project;

    public int getSuccess() {
        return success;
    }

    public Project getProject() {
        return project;
    }

    /**
     * The two budgets are shown through Utils.commaSeparator, which drops a ".", so they are whole
     * numbers.
     */
    public static class Project {

        @SerializedName("projectName")
        @Expose
        private String projectName;
        @SerializedName("projectTitle")
        @Expose
        private String projectTitle;
        @SerializedName("projectCode")
        @Expose
        private String projectCode;
        @SerializedName("projectSubtitle")
        @Expose
        private String projectSubtitle;
        @SerializedName("projectType")
        @Expose
        private String projectType;
        @SerializedName("projectCurrentStatus")
        @Expose
        private String projectCurrentStatus;
        @SerializedName("projectSource")
        @Expose
        private String projectSource;
        @SerializedName("expenseTitle")
        @Expose
        private String expenseTitle;
        @SerializedName("executionLevel")
        @Expose
        private String executionLevel;
        @SerializedName("financialYear")
        @Expose
        private String financialYear;
        /**
         * Text, not a number: a JSON 12 arrives as "12", and a ward given as a string is kept as
         * sent.
         */
        @SerializedName("ward")
        @Expose
        private String ward;
        @SerializedName("noOfBeneficiaries")
        @Expose
        private String noOfBeneficiaries;
        /**
         * Held as text, so a reply value of 2500000 is kept as "2500000", and a decimal such as
         * 2500000.5 arrives with its point intact.
         */
        @SerializedName("projectTotalBudget")
        @Expose
        private String projectTotalBudget;
        /**
         * Follows the same text rule as the total budget; the two figures are separate, and
         * neither is derived from the other here.
         */
        @SerializedName("projectCurrentFinancialYearReleasedBudget")
        @Expose
        private String projectCurrentFinancialYearReleasedBudget;
        /**
         * The three dates stay unparsed strings, and a missing key leaves null, so each must be
         * checked before parsing.
         */
        @SerializedName("projectApprovedDate")
        @Expose
        private String projectApprovedDate;
        @SerializedName("projectStartDate")
        @Expose
        private String projectStartDate;
        @SerializedName("projectEndDate")
        @Expose
        private String projectEndDate;
        /**
         * Null when the reply has no geoCode key; otherwise it is filled with the fields inherited
         * from BudgetResponse.Projects.Features.Geometry.
         */
        @SerializedName("geoCode")
        @Expose
        private GeoCode geoCode;
        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList directly. Each
         * element is a Comments holding the name, comment and createdAt fields inherited from
         * MunicipalServices.Comment.
         */
        @SerializedName("comments")
        @Expose
        private ArrayList<Comments> comments;

        public String getProjectName() {
            return projectName;
        }

        /** The project's category code, the one the project filter sends as projectTitle. */
        public String getProjectTitle() {
            return projectTitle;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getProjectSubtitle() {
            return projectSubtitle;
        }

        public String getProjectType() {
            return projectType;
        }

        public String getProjectCurrentStatus() {
            return projectCurrentStatus;
        }

        public String getProjectSource() {
            return projectSource;
        }

        public String getExpenseTitle() {
            return expenseTitle;
        }

        public String getExecutionLevel() {
            return executionLevel;
        }

        public String getFinancialYear() {
            return financialYear;
        }

        public String getWard() {
            return ward;
        }

        public String getNoOfBeneficiaries() {
            return noOfBeneficiaries;
        }

        public String getProjectTotalBudget() {
            return projectTotalBudget;
        }

        public String getProjectCurrentFinancialYearReleasedBudget() {
            return projectCurrentFinancialYearReleasedBudget;
        }

        public String getProjectApprovedDate() {
            return projectApprovedDate;
        }

        public String getProjectStartDate() {
            return projectStartDate;
        }

        public String getProjectEndDate() {
            return projectEndDate;
        }

        public GeoCode getGeoCode() {
            return geoCode;
        }

        public ArrayList<Comments> getComments() {
            return comments;
        }
    }

    /**
     * Same shape as a project's geometry in BudgetResponse; only its first geometry is drawn.
     */
    public static class GeoCode extends BudgetResponse.Projects.Features.Geometry {
    }

    /**
     * Same shape as MunicipalServices.Comment.
     */
    public static class Comments extends MunicipalServices.Comment {
    }
}
