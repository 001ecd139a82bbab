/*
 * One repair check record read from the JSON key RepairCheckWork. It matches PatchCardApplyBean's
 * record but lacks the status, audit opinion and auditor fields.
 */
package com.belralin.constructer2.bean;

import com.google.gson.annotations.SerializedName;

public class PatchCardAuditDetailBean {

    @SerializedName("RepairCheckWork")
    public RepairCheckWorkBean repairCheckWork;

    public static class RepairCheckWorkBean {

        public String repairCheckId;
        public String repairCheckTime;
        public String currentTime;
        public String repairCheckName;
        public String repairCheckText;
        public String deptName;
        public String noRecordReason;
    }
}
