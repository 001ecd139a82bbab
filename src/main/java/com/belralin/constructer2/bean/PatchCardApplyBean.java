/*
 * Gson target holding one repair check record under the JSON key RepairCheckWork. The record has
 * its times, status, name and text, dept, audit opinion, reason and auditor.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

public class PatchCardApplyBean {

    @SerializedName("RepairCheckWork")
    public RepairCheckWorkBean repairCheckWork;

    public static class RepairCheckWorkBean {

        public String repairCheckId;
        public String repairCheckTime;
        public String currentTime;
        public String repairCheckStatu;
        public String repairCheckName;
        public String repairCheckText;
        public String deptName;
        public String auditOpinion;
        public String noRecordReason;
        public String auditor;
    }
}
