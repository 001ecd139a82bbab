/*
 * Reply listing users that can be picked, plus flow fields reused from NewFlowButtonStatusBean.
 * Each user implements Selectable from the picker package.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;
import com.ixmenex.common.commonwidget.dialog.picker.Selectable;

import java.util.List;

public class ConfirmFlowRspBean {

    @SerializedName("SelectUser")
    public List<SelectUser> selectUsers;
    @SerializedName("FlowData")
    public List<NewFlowButtonStatusBean.FieldBean> flowDatas;

    public static class SelectUser implements Selectable{

        public String Name;
        public String UserId;
        public String Alias;
        public String Dept;

        /**
         * Builds the label from Name, Alias and Dept, joined by two spaces each. For example, N, A
         * and D give "N  A  D". A null part prints as the text null.
         */
        @Override
        public String name() {
            return Name + "  " + Alias + "  " + Dept;
        }
    }

}
