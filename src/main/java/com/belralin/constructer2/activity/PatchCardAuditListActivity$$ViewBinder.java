/*
 * Binds the title bar, refresh layout and list view of the audit list screen into the activity's
 * fields, throwing if any id is missing from the layout. unbind nulls the same three fields. No
 * click handlers are attached here, because the activity sets up its own listeners.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import com.belralin.constructer2.R;

public class PatchCardAuditListActivity$$ViewBinder<T extends com.belralin.constructer2.activity.PatchCardAuditListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'");
    target.mEasylayout = finder.castView(view, R.id.mEasylayout, "field 'mEasylayout'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mEasylayout = null;
    target.rcv_view = null;
  }
}
