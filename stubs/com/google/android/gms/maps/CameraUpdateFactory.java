// Stand-in for Google Maps: makes camera moves, each the camera position that it goes to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    /**
     * Gives a CameraPosition, not a CameraUpdate.
     */
    public static CameraPosition newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraPosition(latLng, zoom);
    }
}
