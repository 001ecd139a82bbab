/*
 * Request body with an id, an int auditStatu and an audit opinion, all set through the
 * constructor.
 */
package com.belralin.constructer2.bean;

public class PatchCardSuditDetailReqBean {
    public String id;
    public int auditStatu;
    public String auditOpinion;

    public PatchCardSuditDetailReqBean(String id, int auditStatu, String auditOpinion) {
        this.id = id;
        this.auditStatu = auditStatu;
        this.auditOpinion = auditOpinion;
    }
}
