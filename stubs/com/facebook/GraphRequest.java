// Stand-in for the Facebook SDK's Graph API request (the Facebook service is not rebuilt): the
// "me" request answers on the main looper with those requested fields that the token's profile holds.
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
    private Bundle parameters = new Bundle();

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

    public void executeAsync() {
        String[] fields = parameters.getString("fields", "id").split(",");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onCompleted(new JSONObject(accessToken.getProfile(), fields), new GraphResponse());
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse());
            }
        });
    }
}
