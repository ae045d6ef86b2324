package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the year's budget summary shown on the home screen: the income and expenditure
 * totals.
 */
public class LandingFeedResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("summary")
    @Expose
    private Summary summary;

    public int getSuccess() {
        return success;
    }

    public Summary getSummary() {
        return summary;
    }

    public static class Summary {

        @SerializedName("income")
        @Expose
        private Total income;
        @SerializedName("expenditure")
        @Expose
        private Total expenditure;

        public Total getIncome() {
            return income;
        }

        public Total getExpenditure() {
            return expenditure;
        }
    }

    /**
     * The total is a whole number of rupees. It is shown through Utils.commaSeparator, which drops
     * a ".", so a double (12345.0) would show ten times too large.
     */
    public static class Total {

        @SerializedName("total")
        @Expose
        private long total;

        public long getTotal() {
            return total;
        }
    }
}
