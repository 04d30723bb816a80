// Stand-in for Google Maps: what a marker is made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class MarkerOptions {
    LatLng position;
    Bitmap icon;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
