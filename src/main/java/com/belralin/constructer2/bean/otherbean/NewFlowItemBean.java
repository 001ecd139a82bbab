/*
 * Picker item that carries only a display name, handed back through Selectable.name().
 */
package com.belralin.constructer2.bean.otherbean;

import com.ixmenex.common.commonwidget.dialog.picker.Selectable;

public class NewFlowItemBean implements Selectable {
    public String name;

    public NewFlowItemBean(String name) {
        this.name = name;
    }

    @Override
    public String name() {
        return name;
    }
}
