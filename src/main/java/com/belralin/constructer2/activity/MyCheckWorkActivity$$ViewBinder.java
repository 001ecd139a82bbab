/*
 * Connects MyCheckWorkActivity to its layout. bind looks up each required view by id in source and
 * stores five of them in the target's fields. It routes clicks on four views to the single
 * target.onClick, which tells them apart by view id. unbind clears only the five fields and leaves
 * the click listeners on the views.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class MyCheckWorkActivity$$ViewBinder<T extends MyCheckWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if the layout lacks the id, so a renamed or removed view
    // shows up as soon as the screen opens.
    target.titleBar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'"), R.id.titlebar, "field 'titleBar'");
    target.mMapView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'"), R.id.mMapView, "field 'mMapView'");
    // One local is reused for each clickable view, so the same instance gets both the field and
    // its listener.
    View view;
    view = (android.view.View) finder.findRequiredView(source, R.id.rrl_goon_check_work, "field 'rrl_goon_check_work' and method 'onClick'");
    target.rrl_goon_check_work = finder.castView(view, R.id.rrl_goon_check_work, "field 'rrl_goon_check_work'");
    // DebouncingOnClickListener drops a click that follows another one too closely, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rrl_gooff_check_work, "field 'rrl_gooff_check_work' and method 'onClick'");
    target.rrl_gooff_check_work = finder.castView(view, R.id.rrl_gooff_check_work, "field 'rrl_gooff_check_work'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rrl_outside_check_work, "field 'rrl_outside_check_work' and method 'onClick'");
    target.rrl_outside_check_work = finder.castView(view, R.id.rrl_outside_check_work, "field 'rrl_outside_check_work'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // The location toggle has no field in the activity, so only its click is bound.
    view = (android.view.View) finder.findRequiredView(source, R.id.iv_location_toggle, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected with the layout.
    target.titleBar = null;
    target.mMapView = null;
    target.rrl_goon_check_work = null;
    target.rrl_gooff_check_work = null;
    target.rrl_outside_check_work = null;
  }
}
