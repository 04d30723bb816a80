// Stand-in for Google Maps: a marker on the map; a null icon is the default marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class Marker {
    private final LatLng position;
    private final Bitmap icon;
    private final String snippet;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getSnippet() {
        return snippet;
    }
}
