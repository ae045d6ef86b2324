package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a quarterly income or expenditure report: the quarter it covers, its total, the
 * year's total so far and one entry per budget head.
 */
public class QuarterlyReportResponse {

    @SerializedName("success")
    @Expose
    private int success;
    /**
     * "first", "second" or "third".
     */
    @SerializedName("quarter")
    @Expose
    private String quarter;
    /**
     * The totals are text, as Utils.commaSeparator takes them. Gson reads a JSON number into a
     * String as it is written, so 12345 gives "12345" but 12345.0 would show as 1,23,450.
     */
    @SerializedName("quarterTotal")
    @Expose
    private String quarterTotal;
    @SerializedName("wholeTotal")
    @Expose
    private String wholeTotal;
    @SerializedName("reports")
    @Expose
    private List<Reports> reports;

    public int getSuccess() {
        return success;
    }

    public String getQuarter() {
        return quarter;
    }

    public String getQuarterTotal() {
        return quarterTotal;
    }

    public String getWholeTotal() {
        return wholeTotal;
    }

    public List<Reports> getReports() {
        return reports;
    }

    public static class Reports {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Whole rupees, for the same reason as the totals.
         */
        @SerializedName("amount")
        @Expose
        private long amount;

        public String getTitle() {
            return title;
        }

        public long getAmount() {
            return amount;
        }
    }
}
