/*
 * Picker entry that pairs a display name with an integer audit status. Selectable.name() exposes
 * only the name, so the status travels with the chosen item.
 */
package com.belralin.constructer2.bean.otherbean;

import com.ixmenex.common.commonwidget.dialog.picker.Selectable;

public class PatchCardAuditResult implements Selectable {
    public String name;
    public int auditStatu;

    public PatchCardAuditResult(String name, int auditStatu) {
        this.name = name;
        this.auditStatu = auditStatu;
    }

    @Override
    public String name() {
        return name;
    }
}
