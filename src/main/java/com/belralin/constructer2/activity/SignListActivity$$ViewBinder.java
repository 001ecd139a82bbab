/*
 * Binds the signature list screen's two views. bind finds the title bar and the RecyclerView by id
 * and casts each into the target's field, and ButterKnife fails the bind if either view is
 * missing. unbind nulls both fields.
 */
package com.belralin.constructer2.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class SignListActivity$$ViewBinder<T extends SignListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
  }

  /**
   * After this, titleBar and rcv_view are null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.rcv_view = null;
  }
}
