// Stand-in for AMap's BitmapDescriptor (the AMap SDK is not served here; a plain stand-in: the
// plain map view draws no icons).
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
