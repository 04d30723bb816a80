// Stand-in for the Facebook SDK's Graph API request: the "me" request answers on the main looper
// with the requested fields of the token's profile, or with no object once the token is logged out.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers from the stored profile without any network call and returns nothing, whereas the
     * SDK's version sends the request and returns its async task.
     */
    public void executeAsync() {
        String[] fields = parameters.getString("fields").split(",");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                boolean valid = accessToken == AccessToken.getCurrentAccessToken();
                callback.onCompleted(valid ? new JSONObject(accessToken.getProfile(), fields) : null, new GraphResponse());
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse());
            }
        });
    }
}
