/*
 * Gives each pickable item the label its list row shows.
 */
package com.ixmenex.common.commonwidget.dialog.picker;

/**
 * 可选择接口
 */
public interface Selectable {
    String name();
}
