/*
 * Connects a MessageMainFragment to its inflated layout. It finds the title bar, the refresh
 * layout and the list by id and stores each in the fragment's field, failing with the given
 * description if an id is missing. unbind sets the same three fields back to null. No click
 * listeners are attached here.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;

public class MessageMainFragment$$ViewBinder<T extends MessageMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
