/*
 * Wires NewSignActivity to its layout: bind looks up the title bar and the signature pad and
 * stores them in the activity's fields, then routes clicks on the clear and save views to the
 * activity's single onClick. unbind nulls the two fields but leaves both click listeners attached.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class NewSignActivity$$ViewBinder<T extends NewSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error, so the layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.sp_signaturePad, "field 'sp_signaturePad'");
    target.sp_signaturePad = finder.castView(view, R.id.sp_signaturePad, "field 'sp_signaturePad'");
    view = finder.findRequiredView(source, R.id.rtv_clear, "method 'onClick'");
    // Both buttons get the same forwarding listener, and target.onClick tells them apart by view
    // id. DebouncingOnClickListener ignores a tap that lands before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rtv_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.sp_signaturePad = null;
  }
}
