// Stand-in for AMap's AMapLocationClientOption (the AMap SDK is not served here; a plain
// stand-in): Android's location service takes only the interval; the other settings are AMap's own.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    long interval = 2000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {}
    public void setInterval(long interval) { this.interval = interval; }
    public void setLocationMode(AMapLocationMode mode) {}
    public void setGpsFirst(boolean gpsFirst) {}
    public void setNeedAddress(boolean needAddress) {}
    public void setOnceLocation(boolean once) {}
    public void setOnceLocationLatest(boolean onceLatest) {}
    public void setHttpTimeOut(long timeout) {}
    public void setSensorEnable(boolean enable) {}
    public void setWifiScan(boolean wifiScan) {}
    public void setLocationCacheEnable(boolean enable) {}
}
