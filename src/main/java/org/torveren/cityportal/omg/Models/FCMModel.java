package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the device registration for news pushes. Only the Firebase token is sent.
 */
public class FCMModel {

    @SerializedName("fcmId")
    @Expose
    private String fcmId;

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }
}
