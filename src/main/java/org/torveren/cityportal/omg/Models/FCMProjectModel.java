package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of a project subscription and of its removal: the Firebase token, the project id and
 * what the pushes are for ("projects").
 */
public class FCMProjectModel {

    @SerializedName("fcmId")
    @Expose
    private String fcmId;
    @SerializedName("entityId")
    @Expose
    private String entityId;
    @SerializedName("notifyFor")
    @Expose
    private String notifyFor;

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setNotifyFor(String notifyFor) {
        this.notifyFor = notifyFor;
    }
}
