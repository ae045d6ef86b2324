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
        public static class ResourcesFile extends MunicipalServices.Service.ServiceFiles {
        }
    }

    /**
     * Same shape as MunicipalServices.Comment.
     */
    public static class Comment extends MunicipalServices.Comment {
    }
}
