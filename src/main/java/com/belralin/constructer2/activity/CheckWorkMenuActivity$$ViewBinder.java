/*
 * Binds the menu screen's title bar and recycler view by id into the activity's fields, casting
 * each to the field type, and unbind nulls both so the views are released.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class CheckWorkMenuActivity$$ViewBinder<T extends CheckWorkMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'"), R.id.titlebar, "field 'titleBar'");
    target.rcv_view = finder.castView((View) finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'"), R.id.rcv_view, "field 'rcv_view'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.rcv_view = null;
  }
}
