/*
 * Binds WebActivity's title bar, web view and progress bar from the layout by id in bind, and sets
 * those fields back to null in unbind. findRequiredView fails when an id is not found. castView
 * converts the view to the field's type, and the field name it is given is used for the error
 * message.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belralin.constructer2.R;
import com.belralin.constructer2.widgets.MyX5WebView;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class WebActivity$$ViewBinder<T extends com.belralin.constructer2.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = finder.castView((View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'"), R.id.titlebar, "field 'titleBar'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
    target.progress_bar = finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'"), R.id.progress_bar, "field 'progress_bar'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mWebView = null;
    target.progress_bar = null;
  }
}
