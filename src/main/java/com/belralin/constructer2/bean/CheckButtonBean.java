/*
 * Gson target for a reply holding two time strings and a list of buttons, each with an enable flag
 * and a type string.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckButtonBean {
    public InfoBean info;
    /**
     * Filled from the JSON key CheckButton instead of the field name, and left null when that key
     * is absent.
     */
    @SerializedName("CheckButton")
    public List<CheckBean> checkButton;

    public static class InfoBean {
        @SerializedName("WorkTime")
        public String workTime;
        @SerializedName("ClosTime")
        public String closTime;
    }

    public static class CheckBean {
        public boolean isEnable;//是否可用
        public String buttonType;
    }
}
