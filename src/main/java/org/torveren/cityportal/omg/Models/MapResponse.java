package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one map category: its places (features, grouped under a marker label) and the
 * two polygon layers of the mask, the municipality boundary (geoJSON) and the area around it
 * (geoDifference). Coordinates are GeoJSON [longitude, latitude].
 */
public class MapResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("features")
    @Expose
    private List<Features> features;
    @SerializedName("geoJSON")
    @Expose
    private GeoJSON geoJSON;
    @SerializedName("geoDifference")
    @Expose
    private GeoDifference geoDifference;

    public int getSuccess() {
        return success;
    }

    public List<Features> getFeatures() {
        return features;
    }

    public GeoJSON getGeoJSON() {
        return geoJSON;
    }

    public GeoDifference getGeoDifference() {
        return geoDifference;
    }

    /**
     * label picks the marker icon of every place in the group.
     */
    public static class Features {

        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("features")
        @Expose
        private List<Feature> features;

        public String getLabel() {
            return label;
        }

        public List<Feature> getFeatures() {
            return features;
        }

        public static class Feature {

            @SerializedName("properties")
            @Expose
            private Properties properties;
            @SerializedName("geometry")
            @Expose
            private Geometry geometry;

            public Properties getProperties() {
                return properties;
            }

            public Geometry getGeometry() {
                return geometry;
            }

            public static class Properties {

                @SerializedName("tags")
                @Expose
                private Tags tags;

                public Tags getTags() {
                    return tags;
                }

                /**
                 * The marker's title and snippet.
                 */
                public static class Tags {

                    @SerializedName("name")
                    @Expose
                    private String name;
                    @SerializedName("amenity")
                    @Expose
                    private String amenity;

                    public String getName() {
                        return name;
                    }

                    public String getAmenity() {
                        return amenity;
                    }
                }
            }

            /**
             * A point: [longitude, latitude].
             */
            public static class Geometry {

                @SerializedName("coordinates")
                @Expose
                private List<Double> coordinates;

                public List<Double> getCoordinates() {
                    return coordinates;
                }
            }
        }
    }

    /**
     * Same shape as the project map's mask; GeoJSON.Features is BudgetResponse.GeoJSON.Features.
     */
    public static class GeoJSON extends BudgetResponse.GeoJSON {
    }

    /**
     * Same shape as GeoJSON; GeoDifference.Features is GeoJSON.Features.
     */
    public static class GeoDifference extends GeoJSON {
    }
}
