/*
 * Request body carrying an id, a dept name and a noRecordReason, all set through the constructor.
 */
package com.belralin.constructer2.bean;

public class PatchCardApplyReqBean {
    public String id;
    public String deptName;
    public String noRecordReason;

    public PatchCardApplyReqBean(String id, String deptName, String noRecordReason) {
        this.id = id;
        this.deptName = deptName;
        this.noRecordReason = noRecordReason;
    }
}
