/*
 * Binds the refresh layout, list, search box and clear icon of the inflated layout onto
 * FlowQuerysFragment's fields. Clicks on the clear icon go to its onCLick through ButterKnife's
 * debouncing listener. unbind nulls the same four fields so the fragment keeps no views once its
 * layout is gone.
 */
package com.belralin.constructer2.fragment.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class FlowQuerysFragment$$ViewBinder<T extends FlowQuerysFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error. castView then casts the view to the field's type.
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
