// Stand-in for AMap's Marker (the AMap SDK is not served here; a plain stand-in): a position the
// plain map view writes out.
package com.amap.api.maps.model;

import android.view.View;

public class Marker {
    private final View mapView;
    private LatLng position;

    public Marker(View mapView) {
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public void setZIndex(float zIndex) {
    }
}
