// Stand-in for AMap's MarkerOptions (the AMap SDK is not served here; a plain stand-in: the
// plain map view shows a marker as its position in text, so the looks are ignored).
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions anchor(float u, float v) { return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions period(int period) { return this; }
}
