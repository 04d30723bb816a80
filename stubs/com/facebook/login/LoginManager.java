// Stand-in for the Facebook SDK's login. It starts the login screen (LOGIN_ACTION, extra
// "permissions") for a result with REQUEST_CODE. Its answer: RESULT_OK with extra "profile", the
// user's profile as JSON text, logs that user in; RESULT_CANCELED cancels; else an error with the
// text of extra "error".
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xFB0;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> answer(resultCode, data, callback));
    }

    /**
     * Starts a plain intent here; the SDK's version opens its own login activity or a browser tab.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only clears the token; the SDK's version also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * onSuccess gets an empty result here; the SDK's LoginResult carries the new access token and
     * the granted permissions.
     */
    private static void answer(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String profile = data == null ? null : data.getStringExtra("profile");
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || profile == null) {
            callback.onError(new FacebookException(data == null ? "no answer" : data.getStringExtra("error")));
        } else {
            try {
                AccessToken.setCurrentAccessToken(new AccessToken(new JSONObject(profile)));
                callback.onSuccess(new LoginResult());
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        }
    }
}
