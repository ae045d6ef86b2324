/*
 * Maps a services or resources tree reply into three fixed nested types (Tree, then Children, then
 * Children_) rather than one recursive type, so the classes set the depth. Each level repeats the
 * name, entityId and service fields, but they differ: only the top level has a description, and
 * the bottom level has neither an official nor a children list. All three levels implement
 * Serializable so a node can travel in an intent. Java serialization walks the nested lists, so
 * dropping Serializable from a lower level would make writing a parent with children throw
 * NotSerializableException.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the services or resources tree, at most three levels deep: Tree entries hold
 * Children, which hold Children_. An entry with an entityId is a leaf (a service or a resource,
 * whose detail is fetched by that id); one without is a folder.
 */
public class TreeResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("tree")
    @Expose
    private List<Tree> tree;

    public int getSuccess() {
        return success;
    }

    public List<Tree> getTree() {
        return tree;
    }

    /**
     * Serializable, like its two lower levels: folders are handed to TreeFolderActivity as intent
     * extras.
     */
    public static class Tree implements Serializable {

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Only this level maps a description; a description key on a Children or Children_ entry
         * is ignored by Gson.
         */
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("entityId")
        @Expose
        private String entityId;
        /**
         * The four service fields are plain strings passed on as sent, and each stays null
         * whenever the reply omits it.
         */
        @SerializedName("serviceDuration")
        @Expose
        private String serviceDuration;
        @SerializedName("serviceFee")
        @Expose
        private String serviceFee;
        @SerializedName("serviceProviderOffice")
        @Expose
        private String serviceProviderOffice;
        @SerializedName("serviceProviderOfficial")
        @Expose
        private String serviceProviderOfficial;
        /**
         * Null when the key is absent, not an empty list, so getChildren can return null for an
         * entry with no children key.
         */
        @SerializedName("children")
        @Expose
        private List<Children> children;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getServiceDuration() {
            return serviceDuration;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public String getServiceProviderOffice() {
            return serviceProviderOffice;
        }

        public String getServiceProviderOfficial() {
            return serviceProviderOfficial;
        }

        public List<Children> getChildren() {
            return children;
        }

        /**
         * Middle level: the same fields as Tree minus the description, plus a children list typed
         * Children_, which is where the nesting stops.
         */
        public static class Children implements Serializable {

            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("entityId")
            @Expose
            private String entityId;
            @SerializedName("serviceDuration")
            @Expose
            private String serviceDuration;
            @SerializedName("serviceFee")
            @Expose
            private String serviceFee;
            @SerializedName("serviceProviderOffice")
            @Expose
            private String serviceProviderOffice;
            @SerializedName("serviceProviderOfficial")
            @Expose
            private String serviceProviderOfficial;
            /**
             * Gson builds an ArrayList for this List field, and ArrayList is itself Serializable,
             * so the whole branch can be written into an intent extra.
             */
            @SerializedName("children")
            @Expose
            private List<Children_> children;

            public String getName() {
                return name;
            }

            public String getEntityId() {
                return entityId;
            }

            public String getServiceDuration() {
                return serviceDuration;
            }

            public String getServiceFee() {
                return serviceFee;
            }

            public String getServiceProviderOffice() {
                return serviceProviderOffice;
            }

            public String getServiceProviderOfficial() {
                return serviceProviderOfficial;
            }

            public List<Children_> getChildren() {
                return children;
            }

            /**
             * Leaf level: any deeper "children" key is dropped.
             */
            public static class Children_ implements Serializable {

                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("entityId")
                @Expose
                private String entityId;
                @SerializedName("serviceDuration")
                @Expose
                private String serviceDuration;
                @SerializedName("serviceFee")
                @Expose
                private String serviceFee;
                /**
                 * The last field at this level: a serviceProviderOfficial key on a third-level
                 * entry is ignored, so such an entry has no official even when the reply carries
                 * one.
                 */
                @SerializedName("serviceProviderOffice")
                @Expose
                private String serviceProviderOffice;

                public String getName() {
                    return name;
                }

                /**
                 * Entries at this depth can still lack an entityId; nothing in the type forces a
                 * leaf here.
                 */
                public String getEntityId() {
                    return entityId;
                }

                public String getServiceDuration() {
                    return serviceDuration;
                }

                public String getServiceFee() {
                    return serviceFee;
                }

                public String getServiceProviderOffice() {
                    return serviceProviderOffice;
                }
            }
        }
    }
}
