/*
 * Looks up the title bar, tab indicator and pager in the activity's layout and stores them in the
 * activity's fields. bind fills them before the activity uses them, and unbind sets them back to
 * null.
 */
package com.belralin.constructer2.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FlowManagerActivity$$ViewBinder<T extends FlowManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is absent from the layout, and
    // castView fails if the view found is not of the expected type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.<NormalTitleBar>castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mi_magicIndicator, "field 'magicIndicator'");
    target.magicIndicator = finder.<MagicIndicator>castView(view, R.id.mi_magicIndicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
