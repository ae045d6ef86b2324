package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one resource's detail: its description, files and comments. resource is null when
 * the id names no resource; the row is then shown as a service.
 */
public class ResourcesDetailResponse {

    @SerializedName("success")
    @Expose
    private int success;
    @SerializedName("resource")
    @Expose
    private Resource resource;

    public int getSuccess() {
        return success;
    }

    public Resource getResource() {
        return resource;
    }

    public static class Resource {

        @SerializedName("resourceDescription")
        @Expose
        private String resourceDescription;
        @SerializedName("resourceFiles")
        @Expose
        private List<ResourcesFile> resourceFiles;
        @SerializedName("comments")
        @Expose
        private List<Comment> comments;

        public String getResourceDescription() {
            return resourceDescription;
        }

        public List<ResourcesFile> getResourceFiles() {
            return resourceFiles;
        }

        public List<Comment> getComments() {
            return comments;
        }

        /**
         * Serializable: it goes to PdfActivity as an intent extra. The hash names the file on the
         * media endpoint.
         */
        public static class ResourcesFile implements Serializable {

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
