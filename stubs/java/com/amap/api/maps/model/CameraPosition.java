// Stand-in for AMap's CameraPosition (the AMap SDK is not served here; a plain stand-in): where
// the map is centred.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
