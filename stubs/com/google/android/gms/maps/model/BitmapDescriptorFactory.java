// Stand-in for Google Maps: makes marker icons, each the bitmap that it shows.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    /**
     * Returns the bitmap itself; the real factory returns a BitmapDescriptor.
     */
    public static Bitmap fromBitmap(Bitmap image) {
        return image;
    }
}
