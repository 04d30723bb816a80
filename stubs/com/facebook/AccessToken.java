// Stand-in for the Facebook SDK's access token: the token of the person logged in, holding the
// profile that the login screen answered with.
package com.facebook;

import org.json.JSONObject;

/**
 * Unlike the SDK's token, it holds only a profile JSON.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public JSONObject getProfile() {
        return profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
