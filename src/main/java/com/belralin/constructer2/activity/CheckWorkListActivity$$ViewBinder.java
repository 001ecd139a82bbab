/*
 * Connects the list screen's title bar, refresh layout and recycler view to their layout ids, and
 * later drops those references so the activity no longer holds the views.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class CheckWorkListActivity$$ViewBinder<T extends CheckWorkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent, instead of
    // leaving a null field.
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'"), R.id.titlebar, "field 'titleBar'");
    target.mEasylayout = finder.castView((View) finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'"), R.id.mEasylayout, "field 'mEasylayout'");
    target.rcv_view = finder.castView((View) finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'"), R.id.rcv_view, "field 'rcv_view'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mEasylayout = null;
    target.rcv_view = null;
  }
}
