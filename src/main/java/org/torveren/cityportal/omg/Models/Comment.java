package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment being written. The comment screens send it as multipart form fields, not as this
 * object.
 */
public class Comment {

    @SerializedName("comment")
    @Expose
    private String comment;

    public void setComment(String comment) {
        this.comment = comment;
    }
}
