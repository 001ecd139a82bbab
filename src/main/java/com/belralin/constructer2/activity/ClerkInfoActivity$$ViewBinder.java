/*
 * Binds ClerkInfoActivity's nine views from its layout and routes taps on the phone row to the
 * activity's onClick. bind requires every id to be present and casts each view to its field's
 * type. The phone row is only given a listener and is not stored in a field. unbind nulls the nine
 * fields.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.CircleImageView;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class ClerkInfoActivity$$ViewBinder<T extends ClerkInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.mUserIconIv, "field 'mUserIconIv'");
    target.mUserIconIv = finder.castView(view, R.id.mUserIconIv, "field 'mUserIconIv'");
    view = finder.findRequiredView(source, R.id.txt_department, "field 'txt_department'");
    target.txt_department = finder.castView(view, R.id.txt_department, "field 'txt_department'");
    view = finder.findRequiredView(source, R.id.txt_position, "field 'txt_position'");
    target.txt_position = finder.castView(view, R.id.txt_position, "field 'txt_position'");
    view = finder.findRequiredView(source, R.id.im_gendor, "field 'im_gendor'");
    target.im_gendor = finder.castView(view, R.id.im_gendor, "field 'im_gendor'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.txt_sign, "field 'txt_sign'");
    target.txt_sign = finder.castView(view, R.id.txt_sign, "field 'txt_sign'");
    view = finder.findRequiredView(source, R.id.txt_org, "field 'txt_org'");
    target.txt_org = finder.castView(view, R.id.txt_org, "field 'txt_org'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txt_phone'");
    target.txt_phone = finder.castView(view, R.id.txt_phone, "field 'txt_phone'");
    // The phone row is looked up only to attach a DebouncingOnClickListener, which ignores rapid
    // repeat taps and passes the tapped view on to target.onClick.
    view = finder.findRequiredView(source, R.id.linearLayout_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is final, so the anonymous listener can capture it and forward each click to this
        // same activity instance.
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listener attached in bind stays on the phone row view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mUserIconIv = null;
    target.txt_department = null;
    target.txt_position = null;
    target.im_gendor = null;
    target.txt_name = null;
    target.txt_sign = null;
    target.txt_org = null;
    target.txt_phone = null;
  }
}
