package org.torveren.cityportal.omg.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply to a push registration or project subscription.
 */
public class SubscriptionResponse {

    @SerializedName("subscribedId")
    @Expose
    private String subscribedId;

    public String getSubscribedId() {
        return subscribedId;
    }
}
