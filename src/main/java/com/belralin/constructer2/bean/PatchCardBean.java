/*
 * Lists repair check entries, each with an id, a time, a text and a repairCheckStatu string.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class PatchCardBean {

    public List<RepairCheckListBean> RepairCheckList;

    public static class RepairCheckListBean {

        public String repairCheckId;
        public String repairCheckTime;
        public String repairCheckText;
        public String repairCheckStatu;
    }
}
