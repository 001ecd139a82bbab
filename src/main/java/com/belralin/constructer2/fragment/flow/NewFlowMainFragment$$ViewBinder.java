/*
 * Binds the left list, the right list and the layout that holds them onto NewFlowMainFragment's
 * fields. No click handlers are attached here, and unbind clears all three fields.
 */
package com.belralin.constructer2.fragment.flow;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class NewFlowMainFragment$$ViewBinder<T extends NewFlowMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.rcv_view_left, "field 'rcv_view_left'");
    target.rcv_view_left = finder.castView(view, R.id.rcv_view_left, "field 'rcv_view_left'");
    view = finder.findRequiredView(source, R.id.rcv_view_right, "field 'rcv_view_right'");
    target.rcv_view_right = finder.castView(view, R.id.rcv_view_right, "field 'rcv_view_right'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
  }

  /**
   * Nulling the fields drops the fragment's hold on the views once its layout is torn down.
   */
  @Override public void unbind(T target) {
    target.rcv_view_left = null;
    target.rcv_view_right = null;
    target.ll_layout = null;
  }
}
