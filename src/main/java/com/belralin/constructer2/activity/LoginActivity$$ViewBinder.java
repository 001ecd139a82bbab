/*
 * Ties the login layout to LoginActivity: it fills five fields and sends taps on the login,
 * verify, visitor and register views to the single onClick, which tells them apart by view id. The
 * verify, visitor and register views get listeners without fields, so unbind clears only the five
 * fields.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup fails with the quoted text if the id is missing from the layout or the view has
    // a different type.
    view = finder.findRequiredView(source, R.id.mVetifyState, "field 'mVetifyState'");
    target.mVetifyState = finder.<TextView>castView(view, R.id.mVetifyState, "field 'mVetifyState'");
    view = finder.findRequiredView(source, R.id.mCorperationEt, "field 'mCorperationEt'");
    target.mCorperationEt = finder.<EditText>castView(view, R.id.mCorperationEt, "field 'mCorperationEt'");
    view = finder.findRequiredView(source, R.id.mMobileEt, "field 'mMobileEt'");
    target.mMobileEt = finder.<EditText>castView(view, R.id.mMobileEt, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.mPwdEt, "field 'mPwdEt'");
    target.mPwdEt = finder.<EditText>castView(view, R.id.mPwdEt, "field 'mPwdEt'");
    // The login button is looked up once and that same view is both stored in the field and given
    // the click listener.
    view = finder.findRequiredView(source, R.id.mLoginBtn, "field 'mLoginBtn' and method 'onClick'");
    target.mLoginBtn = finder.<Button>castView(view, R.id.mLoginBtn, "field 'mLoginBtn'");
    // Debounced, so a tap arriving while an earlier one is still being handled is dropped, and one
    // fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mVetifyBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mVisitorTv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mRegisterCompanyBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mVetifyState = null;
    target.mCorperationEt = null;
    target.mMobileEt = null;
    target.mPwdEt = null;
    target.mLoginBtn = null;
  }
}
