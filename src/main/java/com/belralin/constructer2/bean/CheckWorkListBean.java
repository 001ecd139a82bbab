/*
 * One page of check-work records as read by Gson: info carries the paging counters, and each
 * record holds a punch date plus check-in and check-out times, places and coordinate pairs.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckWorkListBean {
    public InfoBean info;
    @SerializedName("CheckWorkRecord")
    public List<CheckWorkRecordBean> checkWorkRecord;

    public static class InfoBean {
        public int pageTotal;
        public int pageNo;
        public int pageSize;
    }

    public static class CheckWorkRecordBean {
        public String id;
        public String punchCardDate;//打卡日期
        public String userId;
        public String checkInTime;
        public String checkInPlace;
        /**
         * Coordinates are doubles, so a missing JSON key leaves them at 0.0 rather than null.
         */
        public double checkInX;
        public double checkInY;
        public String checkOutTime;
        public String checkPlace;
        public double checkOutX;
        public double checkOutY;
    }
}
