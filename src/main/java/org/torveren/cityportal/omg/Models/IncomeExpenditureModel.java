/*
 * Gson model for the income side of the budget: a reply holds one incomeExpenditure object whose
 * income list gives each source's name and share. Missing objects come back as null, so each level
 * needs a null check.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the income chart: named income sources with their shares.
 */
public class IncomeExpenditureModel {

    /**
     * Null when the key is absent from the reply.
     */
    @SerializedName("incomeExpenditure")
    @Expose
    private IncomeExpenditure incomeExpenditure;

    public IncomeExpenditure getIncomeExpenditure() {
        return incomeExpenditure;
    }

    public static class IncomeExpenditure {

        /**
         * Null, not empty, when the reply lacks income.
         */
        @SerializedName("income")
        @Expose
        private ArrayList<Income> income;

        public ArrayList<Income> getIncome() {
            return income;
        }

        public static class Income {

            /**
             * Null when a source has no name.
             */
            @SerializedName("name")
            @Expose
            private String name;
            /**
             * The bar length; 0 when the key is absent.
             */
            @SerializedName("prop")
            @Expose
            private float prop;

            public String getName() {
                return name;
            }

            /**
             * A JSON 12.5 is returned as 12.5f; float precision is what callers get.
             */
            public float getProp() {
                return prop;
            }
        }
    }
}
