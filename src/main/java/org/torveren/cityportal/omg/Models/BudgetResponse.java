package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the project preview: projects as GeoJSON features, and the two polygon layers of
 * the map mask, the municipality boundary (geoJSON) and the area around it (geoDifference).
 * Coordinates are GeoJSON [longitude, latitude].
 */
public class BudgetResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("projects")
    @Expose
    private ArrayList<Projects> projects;
    @SerializedName("geoJSON")
    @Expose
    private GeoJSON geoJSON;
    @SerializedName("geoDifference")
    @Expose
    private GeoDifference geoDifference;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Projects> getProjects() {
        return projects;
    }

    public GeoJSON getGeoJSON() {
        return geoJSON;
    }

    public GeoDifference getGeoDifference() {
        return geoDifference;
    }

    public static class Projects {

        @SerializedName("features")
        @Expose
        private ArrayList<Features> features;

        public ArrayList<Features> getFeatures() {
            return features;
        }

        /**
         * A feature with no geometry or no type is left off the map.
         */
        public static class Features {

            @SerializedName("type")
            @Expose
            private String type;
            @SerializedName("properties")
            @Expose
            private Properties properties;
            @SerializedName("geometry")
            @Expose
            private Geometry geometry;

            public String getType() {
                return type;
            }

            public Properties getProperties() {
                return properties;
            }

            public Geometry getGeometry() {
                return geometry;
            }

            /**
             * ward is a ward number or "nagar" (the whole municipality); projectSubtitle is a
             * category code (Utils.categoryConverter); projectTotalBudget is text, shown through
             * Utils.commaSeparator.
             */
            public static class Properties {

                @SerializedName("_id")
                @Expose
                private String _id;
                @SerializedName("projectName")
                @Expose
                private String projectName;
                @SerializedName("projectSubtitle")
                @Expose
                private String projectSubtitle;
                @SerializedName("ward")
                @Expose
                private String ward;
                @SerializedName("projectTotalBudget")
                @Expose
                private String projectTotalBudget;

                public String get_id() {
                    return _id;
                }

                public String getProjectName() {
                    return projectName;
                }

                public String getProjectSubtitle() {
                    return projectSubtitle;
                }

                public String getWard() {
                    return ward;
                }

                public String getProjectTotalBudget() {
                    return projectTotalBudget;
                }
            }

            /**
             * A geometry collection; only its first geometry is drawn.
             */
            public static class Geometry {

                @SerializedName("geometries")
                @Expose
                private List<Geometries> geometries;

                public List<Geometries> getGeometries() {
                    return geometries;
                }

                /**
                 * type is "Point", "LineString" or "Polygon". coordinates stays untyped because
                 * its depth follows the type: a Point's entries are numbers (read as Double), a
                 * LineString's are positions and a Polygon's are rings.
                 */
                public static class Geometries {

                    @SerializedName("type")
                    @Expose
                    private String type;
                    @SerializedName("coordinates")
                    @Expose
                    private List<Object> coordinates;

                    public String getType() {
                        return type;
                    }

                    public List<Object> getCoordinates() {
                        return coordinates;
                    }
                }
            }
        }
    }

    public static class GeoJSON {

        @SerializedName("features")
        @Expose
        private ArrayList<Features> features;

        public ArrayList<Features> getFeatures() {
            return features;
        }

        public static class Features {

            @SerializedName("geometry")
            @Expose
            private Geometry geometry;

            public Geometry getGeometry() {
                return geometry;
            }

            /**
             * A polygon: a list of rings, each a list of [longitude, latitude] positions. Only the
             * first ring is drawn.
             */
            public static class Geometry {

                @SerializedName("coordinates")
                @Expose
                private List<List<List<Double>>> coordinates;

                public List<List<List<Double>>> getCoordinates() {
                    return coordinates;
                }
            }
        }
    }

    /**
     * Same shape as GeoJSON; GeoDifference.Features is GeoJSON.Features.
     */
    public static class GeoDifference extends GeoJSON {
    }
}
