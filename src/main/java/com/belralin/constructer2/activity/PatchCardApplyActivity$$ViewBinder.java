/*
 * Connects PatchCardApplyActivity to its layout: bind finds each view by id and casts it into the
 * matching activity field. Only the send view gets a click listener, which forwards taps to the
 * activity's onClick. unbind nulls all twelve fields, while the send view's listener stays
 * attached.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;

public class PatchCardApplyActivity$$ViewBinder<T extends PatchCardApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field from the quoted text, if source lacks any of these
    // ids, so the layout must hold every view bound here.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view = finder.findRequiredView(source, R.id.tv_patch_card_time, "field 'tv_patch_card_time'");
    target.tv_patch_card_time = finder.castView(view, R.id.tv_patch_card_time, "field 'tv_patch_card_time'");
    view = finder.findRequiredView(source, R.id.tv_patch_card_type, "field 'tv_patch_card_type'");
    target.tv_patch_card_type = finder.castView(view, R.id.tv_patch_card_type, "field 'tv_patch_card_type'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.et_patch_card_cause, "field 'et_patch_card_cause'");
    target.et_patch_card_cause = finder.castView(view, R.id.et_patch_card_cause, "field 'et_patch_card_cause'");
    // The send view is both a bound field and the click target, so a single lookup serves both and
    // its description mentions both.
    view = finder.findRequiredView(source, R.id.tv_send_patch_card, "field 'tv_send_patch_card' and method 'onClick'");
    target.tv_send_patch_card = finder.castView(view, R.id.tv_send_patch_card, "field 'tv_send_patch_card'");
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_audit_layout, "field 'll_audit_layout'");
    target.ll_audit_layout = finder.castView(view, R.id.ll_audit_layout, "field 'll_audit_layout'");
    view = finder.findRequiredView(source, R.id.tv_auditor, "field 'tv_auditor'");
    target.tv_auditor = finder.castView(view, R.id.tv_auditor, "field 'tv_auditor'");
    view = finder.findRequiredView(source, R.id.tv_audit_opinion, "field 'tv_audit_opinion'");
    target.tv_audit_opinion = finder.castView(view, R.id.tv_audit_opinion, "field 'tv_audit_opinion'");
    view = finder.findRequiredView(source, R.id.tv_audit_result, "field 'tv_audit_result'");
    target.tv_audit_result = finder.castView(view, R.id.tv_audit_result, "field 'tv_audit_result'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind; the views themselves are not changed.
    target.titleBar = null;
    target.tv_name = null;
    target.tv_department = null;
    target.tv_patch_card_time = null;
    target.tv_patch_card_type = null;
    target.tv_time = null;
    target.et_patch_card_cause = null;
    target.tv_send_patch_card = null;
    target.ll_audit_layout = null;
    target.tv_auditor = null;
    target.tv_audit_opinion = null;
    target.tv_audit_result = null;
  }
}
