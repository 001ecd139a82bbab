/*
 * Request body carrying a device id with accuracy and dimension strings, all passed in through the
 * constructor.
 */
package com.belralin.constructer2.bean;

public class CheckWorkReqBean {
    public String deviceId;
    public String accuracy;
    public String dimension;

    public CheckWorkReqBean(String deviceId, String accuracy, String dimension) {
        this.deviceId = deviceId;
        this.accuracy = accuracy;
        this.dimension = dimension;
    }
}
