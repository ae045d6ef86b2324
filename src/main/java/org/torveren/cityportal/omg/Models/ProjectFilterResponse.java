package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the project filter options. The wards are taken from the first filter entry,
 * categories and subcategories from the last.
 */
public class ProjectFilterResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("filters")
    @Expose
    private List<Filter> filters;

    public int getSuccess() {
        return success;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public static class Filter {

        @SerializedName("filter")
        @Expose
        private Filter_ filter;

        public Filter_ getFilter() {
            return filter;
        }

        /**
         * Ward numbers, and category and subcategory codes (the keys of Utils.newCategoryConverter
         * and Utils.categoryConverter).
         */
        public static class Filter_ {

            @SerializedName("wards")
            @Expose
            private List<Integer> wards;
            @SerializedName("categories")
            @Expose
            private List<String> categories;
            @SerializedName("subcategories")
            @Expose
            private List<String> subcategories;

            public List<Integer> getWards() {
                return wards;
            }

            public List<String> getCategories() {
                return categories;
            }

            public List<String> getSubcategories() {
                return subcategories;
            }
        }
    }
}
