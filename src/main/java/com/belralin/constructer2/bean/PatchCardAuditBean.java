/*
 * Lists repair check approval entries, each with an approval id, time, name and dept.
 */
package com.belralin.constructer2.bean;

import java.util.List;

public class PatchCardAuditBean {

    public List<RepairCheckWorkApprovalBean> RepairCheckWorkApprovalList;

    public static class RepairCheckWorkApprovalBean {

        public String repairCheckApprovalId;
        public String repairCheckApprovalTime;
        public String repairCheckApprovalName;
        public String repairCheckApprovalDept;
    }
}
