/*
 * Maps a service-detail reply whose lists all sit under one service object: two text lists, a list
 * of file references and a list of comments. ServiceFiles and Comment are reused by subclassing in
 * the resource, project and team-member models. Gson also fills inherited fields there, so
 * renaming a key here changes all of those models.
 */
package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one service's detail: its procedure steps, required documents, files and
 * comments.
 */
public class MunicipalServices {

    /**
     * Stays 0 when the reply has no success key, because Gson leaves an unmatched primitive at its
     * default.
     */
    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("service")
    @Expose
    private Service service;

    public int getSuccess() {
        return success;
    }

    public Service getService() {
        return service;
    }

    public static class Service {

        /**
         * Each step is a plain string kept in reply order; the list is null, not empty, when the
         * key is missing.
         */
        @SerializedName("serviceProcedure")
        @Expose
        private List<String> serviceProcedure;
        @SerializedName("serviceDocuments")
        @Expose
        private List<String> serviceDocuments;
        @SerializedName("serviceFiles")
        @Expose
        private List<ServiceFiles> serviceFiles;
        @SerializedName("comments")
        @Expose
        private List<Comment> comments;

        public List<String> getServiceProcedure() {
            return serviceProcedure;
        }

        public List<String> getServiceDocuments() {
            return serviceDocuments;
        }

        public List<ServiceFiles> getServiceFiles() {
            return serviceFiles;
        }

        public List<Comment> getComments() {
            return comments;
        }

        /**
         * Serializable: it goes to PdfActivity as an intent extra. The hash names the file on the
         * media endpoint.
         */
        public static class ServiceFiles implements Serializable {

            /**
             * The hash and filename are the only state carried across the intent, and both are
             * Strings, so serializing a ServiceFiles needs nothing else to be serializable.
             */
            @SerializedName("hash")
            @Expose
            private String hash;
            @SerializedName("filename")
            @Expose
            private String filename;

            public String getHash() {
                return hash;
            }

            public String getFilename() {
                return filename;
            }
        }
    }

    /**
     * createdAt is yyyy-MM-dd'T'HH:mm:ss in UTC.
     */
    public static class Comment {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("createdAt")
        @Expose
        private String createdAt;

        public String getName() {
            return name;
        }

        public String getComment() {
            return comment;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
