package org.torveren.cityportal.omg.Models;

/**
 * Gson model for the reply to a posted comment. The app reloads the comments instead of reading
 * it, so no key is mapped.
 */
public class PostResponse {
}
