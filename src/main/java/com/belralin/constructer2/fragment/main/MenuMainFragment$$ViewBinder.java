/*
 * Connects a MenuMainFragment to its inflated layout. bind finds each of the three views the
 * fragment keeps by id, casts it into the matching field, and sends clicks on the message row to
 * the fragment's onClick. unbind sets those fields back to null. findRequiredView fails with the
 * given description when an id is missing from the layout.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class MenuMainFragment$$ViewBinder<T extends MenuMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    view = finder.findRequiredView(source, R.id.rcv_view_task, "field 'rcv_view_task'");
    target.rcv_view_task = finder.castView(view, R.id.rcv_view_task, "field 'rcv_view_task'");
    // The message row only gets a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rcv_view = null;
    target.marqueeView = null;
    target.rcv_view_task = null;
  }
}
