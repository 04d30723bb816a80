/*
 * Exposes Facebook app event logging to Weex JavaScript through module methods. Each event method
 * stores the Weex instance's context as an Activity in the static Mainactivity, builds a new
 * AppEventsLogger from it and logs one event. Mainactivity is cleared when the activity is
 * destroyed.
 */
package com.example.athree_fbAppEvents;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class fbAppEventsWXModule  extends WXSDKEngine.DestroyableModule {
    /**
     * Static, so it is shared by all module instances. Each JS method sets it, and
     * onActivityDestroy sets it to null.
     */
    public static Activity Mainactivity;
    private static final String TAG = "####PGShot";
    public View layoutMain;


     @JSMethod(uiThread = true)
     public void setAutoLogAppEventsEnabled(JSONObject param, JSCallback callback) {
         // param must hold a boolean "enable" entry.
         FacebookSdk.setAutoLogAppEventsEnabled(param.getBoolean("enable"));
         // The instance context must be an Activity, or this cast throws ClassCastException.
         Mainactivity = (Activity) mWXSDKInstance.getContext();
     }

    @JSMethod(uiThread = true)
    public void sendEvent1(String event,JSCallback callback){
        Mainactivity = (Activity) mWXSDKInstance.getContext();
        AppEventsLogger logger = AppEventsLogger.newLogger(Mainactivity);
        logger.logEvent(event);
    }

    @JSMethod(uiThread = true)
    public void sendEvent2(String event,double value,JSCallback callback){
        Mainactivity = (Activity) mWXSDKInstance.getContext();
        AppEventsLogger logger = AppEventsLogger.newLogger(Mainactivity);
        logger.logEvent(event, value);
    }


    @JSMethod(uiThread = true)
    public void sendEvent3(String event,double value, JSONObject param, JSCallback callback){
        Mainactivity = (Activity) mWXSDKInstance.getContext();
        AppEventsLogger logger = AppEventsLogger.newLogger(Mainactivity);
        //custom Param
        Bundle parameters = new Bundle();
        // Every value is copied with getString, so a number arrives as its text; for example
        // {"count":3} becomes "3".
        for (String key : param.keySet()) {
            parameters.putString(key, param.getString(key));
        }
        logger.logEvent(event, value, parameters);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Drops the static reference so the destroyed activity is no longer held by this class.
        Mainactivity = null;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();


    }



    /**
     * With keepalive true, JS can receive further results on the same callback; with false, the
     * callback is invoked once.
     */
    public static void detailData(JSCallback jsCallback, boolean keepalive, JSONObject result) {
        if (keepalive) {
            jsCallback.invokeAndKeepAlive(result);
        } else {
            jsCallback.invoke(result);
        }
    }
}
