package org.torveren.cityportal.omg.Models;

/**
 * Gson model for the reply to a removed project subscription. The app ignores it, so no key is
 * mapped.
 */
public class SubscriptionDeleteResponse {
}
