/*
 * Binds the profile screen's views into a MeMainFragment through ButterKnife. Four views become
 * fields, while the quit, sign and head rows are looked up only to attach click listeners. Each
 * listener is debouncing, so rapid repeat taps are ignored, and it forwards the tapped view to
 * onClick, which tells the rows apart by id.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class MeMainFragment$$ViewBinder<T extends MeMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.im_portrait, "field 'im_portrait'");
    target.im_portrait = finder.castView(view, R.id.im_portrait, "field 'im_portrait'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // Rows bound only as click targets are not stored, so the target keeps no reference to them.
    view = finder.findRequiredView(source, R.id.ll_quit, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sign, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are cleared, because the rows were never stored.
    target.titleBar = null;
    target.im_portrait = null;
    target.tv_name = null;
    target.tv_phone = null;
  }
}
