// Stand-in for AMap's BitmapDescriptorFactory (the AMap SDK is not served here; a plain
// stand-in: the plain map view draws no icons).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
