/*
 * Attaches the refresh layout, list, search field and clear icon found in the inflated view to
 * FlowWaitFragment's fields. The clear icon's clicks reach its onCLick through ButterKnife's
 * debouncing listener. unbind resets those four fields to null so no views outlive the layout.
 */
package com.belralin.constructer2.fragment.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class FlowWaitFragment$$ViewBinder<T extends FlowWaitFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, using the quoted text in its message.
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'");
    target.mEasylayout = finder.castView(view, R.id.mEasylayout, "field 'mEasylayout'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onCLick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEasylayout = null;
    target.rcv_view = null;
    target.et_search = null;
    target.iv_delete = null;
  }
}
