/*
 * Holds a budget response that Gson parses into a success flag, a list of year strings and a
 * three-level breakdown tree (Breakdown, then Child, then Child_), where each node carries a name,
 * an id and six boxed Double figures. Each level is a non-static inner class of the level above
 * it, so code that builds nodes by hand needs an enclosing instance, for example budget.new
 * Breakdown() and then breakdown.new Child(). The classes only store and return references.
 * Callers walk getBreakdown() and each getChildren() list themselves, and must check every list
 * and figure for null first.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalBudget {

        private List<Breakdown> breakdown = null;
        /**
         * A primitive int, so a missing success key leaves 0 rather than null. Nothing in this
         * class gives any value a meaning.
         */
        private int success;
        /**
         * Year labels are kept as strings exactly as received, and nothing here ties them to the
         * y, yminus1 or yminus2 fields.
         */
        private List<String> years = null;

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<Breakdown> getBreakdown() {
            return breakdown;
        }

        public void setBreakdown(List<Breakdown> breakdown) {
            this.breakdown = breakdown;
        }

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public List<String> getYears() {
            return years;
        }

        public void setYears(List<String> years) {
            this.years = years;
        }

        public class Breakdown {

            @SerializedName("name")
            @Expose
            private String name;
            /**
             * Second-level nodes. This is null when the key is missing and empty when the JSON
             * holds an empty array.
             */
            @SerializedName("children")
            @Expose
            private List<Child> children = null;
            /**
             * y, yminus1 and yminus2 are boxed Doubles, so an absent or JSON null value stays
             * null. In that case, unboxing it, as in double d = getY(), throws
             * NullPointerException.
             */
            @SerializedName("y")
            @Expose
            private Double y;
            @SerializedName("yminus1")
            @Expose
            private Double yminus1;
            @SerializedName("yminus2")
            @Expose
            private Double yminus2;
            /**
             * The three percentage fields are read on their own; nothing here derives them from y,
             * yminus1 or yminus2, so they keep whatever values the JSON holds.
             */
            @SerializedName("percentagey")
            @Expose
            private Double percentagey;
            @SerializedName("percentageyminus1")
            @Expose
            private Double percentageyminus1;
            @SerializedName("percentageyminus2")
            @Expose
            private Double percentageyminus2;
            /**
             * Kept as text, and no check for uniqueness across nodes is made.
             */
            @SerializedName("id")
            @Expose
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the stored list itself, not a copy, so edits through it change this node.
             */
            public List<Child> getChildren() {
                return children;
            }

            public void setChildren(List<Child> children) {
                this.children = children;
            }

            public Double getY() {
                return y;
            }

            public void setY(Double y) {
                this.y = y;
            }

            public Double getYminus1() {
                return yminus1;
            }

            public void setYminus1(Double yminus1) {
                this.yminus1 = yminus1;
            }

            public Double getYminus2() {
                return yminus2;
            }

            public void setYminus2(Double yminus2) {
                this.yminus2 = yminus2;
            }

            public Double getPercentagey() {
                return percentagey;
            }

            public void setPercentagey(Double percentagey) {
                this.percentagey = percentagey;
            }

            public Double getPercentageyminus1() {
                return percentageyminus1;
            }

            public void setPercentageyminus1(Double percentageyminus1) {
                this.percentageyminus1 = percentageyminus1;
            }

            public Double getPercentageyminus2() {
                return percentageyminus2;
            }

            public void setPercentageyminus2(Double percentageyminus2) {
                this.percentageyminus2 = percentageyminus2;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Middle level, with the same keys as Breakdown, except that its children are Child_
             * nodes.
             */
            public class Child {

                @SerializedName("name")
                @Expose
                private String name;
                /**
                 * Third-level nodes. This is null when the key is absent.
                 */
                @SerializedName("children")
                @Expose
                private List<Child_> children = null;
                @SerializedName("y")
                @Expose
                private Double y;
                @SerializedName("yminus1")
                @Expose
                private Double yminus1;
                @SerializedName("yminus2")
                @Expose
                private Double yminus2;
                @SerializedName("percentagey")
                @Expose
                private Double percentagey;
                @SerializedName("percentageyminus1")
                @Expose
                private Double percentageyminus1;
                @SerializedName("percentageyminus2")
                @Expose
                private Double percentageyminus2;
                @SerializedName("id")
                @Expose
                private String id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<Child_> getChildren() {
                    return children;
                }

                public void setChildren(List<Child_> children) {
                    this.children = children;
                }

                public Double getY() {
                    return y;
                }

                public void setY(Double y) {
                    this.y = y;
                }

                public Double getYminus1() {
                    return yminus1;
                }

                public void setYminus1(Double yminus1) {
                    this.yminus1 = yminus1;
                }

                public Double getYminus2() {
                    return yminus2;
                }

                public void setYminus2(Double yminus2) {
                    this.yminus2 = yminus2;
                }

                public Double getPercentagey() {
                    return percentagey;
                }

                public void setPercentagey(Double percentagey) {
                    this.percentagey = percentagey;
                }

                public Double getPercentageyminus1() {
                    return percentageyminus1;
                }

                public void setPercentageyminus1(Double percentageyminus1) {
                    this.percentageyminus1 = percentageyminus1;
                }

                public Double getPercentageyminus2() {
                    return percentageyminus2;
                }

                public void setPercentageyminus2(Double percentageyminus2) {
                    this.percentageyminus2 = percentageyminus2;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Leaf level. It has no children field, so a children key at this depth has
                 * nowhere to go and Gson drops it, which caps the tree at three levels.
                 */
                public class Child_ {

                    @SerializedName("name")
                    @Expose
                    private String name;
                    @SerializedName("y")
                    @Expose
                    private Double y;
                    @SerializedName("yminus1")
                    @Expose
                    private Double yminus1;
                    @SerializedName("yminus2")
                    @Expose
                    private Double yminus2;
                    @SerializedName("percentagey")
                    @Expose
                    private Double percentagey;
                    @SerializedName("percentageyminus1")
                    @Expose
                    private Double percentageyminus1;
                    @SerializedName("percentageyminus2")
                    @Expose
                    private Double percentageyminus2;
                    @SerializedName("id")
                    @Expose
                    private String id;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Double getY() {
                        return y;
                    }

                    public void setY(Double y) {
                        this.y = y;
                    }

                    public Double getYminus1() {
                        return yminus1;
                    }

                    public void setYminus1(Double yminus1) {
                        this.yminus1 = yminus1;
                    }

                    public Double getYminus2() {
                        return yminus2;
                    }

                    public void setYminus2(Double yminus2) {
                        this.yminus2 = yminus2;
                    }

                    public Double getPercentagey() {
                        return percentagey;
                    }

                    public void setPercentagey(Double percentagey) {
                        this.percentagey = percentagey;
                    }

                    public Double getPercentageyminus1() {
                        return percentageyminus1;
                    }

                    public void setPercentageyminus1(Double percentageyminus1) {
                        this.percentageyminus1 = percentageyminus1;
                    }

                    public Double getPercentageyminus2() {
                        return percentageyminus2;
                    }

                    public void setPercentageyminus2(Double percentageyminus2) {
                        this.percentageyminus2 = percentageyminus2;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }
                }
            }
        }
    }
