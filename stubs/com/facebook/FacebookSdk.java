// Stand-in for the Facebook SDK's set-up: keeps the application and the one flag that is read back.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;
    private static boolean autoLogAppEventsEnabled = true;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /**
     * These three do nothing here; the SDK's versions change settings or start the SDK.
     */
    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }
}
