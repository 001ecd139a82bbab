// Stand-in for AMap's CameraUpdate (the AMap SDK is not served here; a plain stand-in).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
