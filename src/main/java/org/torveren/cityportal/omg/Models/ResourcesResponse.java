package org.torveren.cityportal.omg.Models;

/**
 * Gson model for the plain resources list. The app reads the resources through the tree endpoint
 * instead, so no key is mapped.
 */
public class ResourcesResponse {
}
