// Stand-in for the Facebook SDK: a Graph API answer; the user object comes on its own.
package com.facebook;

/**
 * Empty, unlike the SDK's, which holds the answer and any error.
 */
public class GraphResponse {
}
