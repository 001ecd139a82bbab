/*
 * Binds the preview screen's two views: bind finds the title bar and the container layout by id in
 * the source and casts each into the target's field, and ButterKnife fails the bind if either view
 * is absent. unbind sets both fields back to null.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class PreviewFileActivity$$ViewBinder<T extends PreviewFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rl_layout'");
    target.rl_layout = finder.castView(view, R.id.rl_layout, "field 'rl_layout'");
  }

  /**
   * Clears the fields so the target no longer holds the views; after this, neither field may be
   * used until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.rl_layout = null;
  }
}
