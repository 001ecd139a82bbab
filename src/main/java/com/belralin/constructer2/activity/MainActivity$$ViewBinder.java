/*
 * Connects MainActivity's two view fields to the inflated layout. bind looks up each id in the
 * source, failing if it is missing, and casts the view to the field's type. unbind clears both
 * fields so the activity no longer holds the views.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bottom_menu, "field 'rl_bottom_menu'");
    target.rl_bottom_menu = finder.castView(view, R.id.rl_bottom_menu, "field 'rl_bottom_menu'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tab_layout'");
    target.tab_layout = finder.castView(view, R.id.tab_layout, "field 'tab_layout'");
  }

  @Override
  public void unbind(T target) {
    target.rl_bottom_menu = null;
    target.tab_layout = null;
  }
}
