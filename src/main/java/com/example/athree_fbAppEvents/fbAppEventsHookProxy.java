/*
 * Sets up the Facebook SDK when the host application is created. It turns on auto init, turns off
 * advertiser ID collection, and activates app event logging for the application.
 */
package com.example.athree_fbAppEvents;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.dcloud.weex.AppHookProxy;

public class fbAppEventsHookProxy implements AppHookProxy {

    /**
     * 0 until onCreate first runs, then 1 for the rest of the process. Being static, it is shared
     * by every instance.
     */
    static int initState = 0;

    @Override
    public void onCreate(Application application) {
        // Initialize only once per process
        if (initState == 1) return;
        initState = 1;

        FacebookSdk.sdkInitialize(application);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        AppEventsLogger.activateApp(application);
    }

}
