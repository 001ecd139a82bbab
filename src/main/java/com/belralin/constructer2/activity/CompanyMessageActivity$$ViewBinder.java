/*
 * Binds CompanyMessageActivity's five views from its layout and makes the clear icon both a field
 * and a click target. Each id has to be present or binding stops at that lookup, and each view is
 * cast to its field's type. unbind nulls the five fields.
 */
package com.belralin.constructer2.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ajguan.library.EasyRefreshLayout;
import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class CompanyMessageActivity$$ViewBinder<T extends CompanyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // iv_delete is stored in a field and also gets a debounced listener that forwards taps to
    // target.onCLick, so this lookup's message names both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onCLick'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    // The view variable is reused for the remaining lookups; this does not remove the listener
    // already attached to the delete icon.
    view = finder.findRequiredView(source, R.id.mEasylayout, "field 'mEasylayout'");
    target.mEasylayout = finder.castView(view, R.id.mEasylayout, "field 'mEasylayout'");
    view = finder.findRequiredView(source, R.id.rcv_view, "field 'rcv_view'");
    target.rcv_view = finder.castView(view, R.id.rcv_view, "field 'rcv_view'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.et_search = null;
    target.iv_delete = null;
    target.mEasylayout = null;
    target.rcv_view = null;
  }
}
