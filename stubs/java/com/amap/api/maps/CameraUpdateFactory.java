// Stand-in for AMap's CameraUpdateFactory (the AMap SDK is not served here; a plain stand-in:
// the plain map view has no zoom).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng);
    }
}
