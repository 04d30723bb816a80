/*
 * Wraps the runtime-permission request and the reading of its answer. requestPermission asks for
 * one permission under a request code, and isPermissionGranted later finds that permission in the
 * arrays passed to onRequestPermissionsResult.
 */
package com.example.athree_GoogleMap;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks for a runtime permission and reads the answer back.
 */
public abstract class PermissionUtils {

    /** The answer comes back through onRequestPermissionsResult with the request code. */
    public static void requestPermission(Activity activity, int requestId, String permission, boolean finishActivity) {
        activity.requestPermissions(new String[]{permission}, requestId);
    }

    /** Whether the permission's entry in the results is granted. */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // The two arrays are read in parallel by index. A permission that is absent, or empty
        // arrays, give false.
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
