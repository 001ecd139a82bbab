// Stand-in for AMap's UiSettings (the AMap SDK is not served here; a plain stand-in: the plain
// map view has no controls or logo).
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {}
    public void setMyLocationButtonEnabled(boolean enabled) {}
    public void setLogoLeftMargin(int margin) {}
    public void setLogoBottomMargin(int margin) {}
}
