/*
 * Binds the knowledge screen's views into a KnowledgeMainFragment through ButterKnife, finding
 * each required id in the source view and casting it to its field's type. unbind clears the five
 * fields again.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class KnowledgeMainFragment$$ViewBinder<T extends KnowledgeMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The delete icon is both a field and a click target. Its taps go through a debouncing
    // listener, which ignores rapid repeat clicks, and are forwarded to onCLick with the tapped
    // view.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onCLick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCLick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'");
    target.mEasylayout = finder.castView(view, R.id.mEasylayout, "field 'mEasylayout'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the click listener set in bind stays on the icon view.
    target.titleBar = null;
    target.et_search = null;
    target.iv_delete = null;
    target.mEasylayout = null;
    target.rcv_view = null;
  }
}
