/*
 * Wires the four views of ChoiceListActivity's layout into the activity's fields and clears them
 * again. bind looks up each id in the source, requires it to be present, casts it to the field's
 * type and assigns it. unbind sets the same four fields back to null.
 */
package com.belralin.constructer2.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class ChoiceListActivity$$ViewBinder<T extends ChoiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so a layout
    // missing any of these views stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'");
    target.mEasylayout = finder.castView(view, R.id.mEasylayout, "field 'mEasylayout'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mEasylayout = null;
    target.rcv_view = null;
    target.et_search = null;
  }
}
