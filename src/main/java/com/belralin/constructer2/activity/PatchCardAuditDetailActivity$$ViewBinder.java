/*
 * Wires the audit detail layout into its activity. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. It then attaches debounced
 * click listeners that send both the audit-result row and the confirm button to the target's
 * single onClick. findRequiredView throws, naming the field or method in its message, when an id
 * is missing, so every id here must exist in the inflated layout. unbind clears only the view
 * fields and leaves the click listeners on their views.
 */
package com.belralin.constructer2.activity;

import android.view.View;

import com.belralin.constructer2.R;

public class PatchCardAuditDetailActivity$$ViewBinder<T extends com.belralin.constructer2.activity.PatchCardAuditDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view = finder.findRequiredView(source, R.id.tv_patch_card_time, "field 'tv_patch_card_time'");
    target.tv_patch_card_time = finder.castView(view, R.id.tv_patch_card_time, "field 'tv_patch_card_time'");
    view = finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tv_confirm_time'");
    target.tv_confirm_time = finder.castView(view, R.id.tv_confirm_time, "field 'tv_confirm_time'");
    view = finder.findRequiredView(source, R.id.tv_patch_card_type, "field 'tv_patch_card_type'");
    target.tv_patch_card_type = finder.castView(view, R.id.tv_patch_card_type, "field 'tv_patch_card_type'");
    view = finder.findRequiredView(source, R.id.tv_patch_card_cause, "field 'tv_patch_card_cause'");
    target.tv_patch_card_cause = finder.castView(view, R.id.tv_patch_card_cause, "field 'tv_patch_card_cause'");
    view = finder.findRequiredView(source, R.id.tv_audit_result, "field 'tv_audit_result'");
    target.tv_audit_result = finder.castView(view, R.id.tv_audit_result, "field 'tv_audit_result'");
    view = finder.findRequiredView(source, R.id.et_audit_opinion, "field 'et_audit_opinion'");
    target.et_audit_opinion = finder.castView(view, R.id.et_audit_opinion, "field 'et_audit_opinion'");
    // The two click-only views are not kept in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_audit_layout, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on a view
    // reaches onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    // Same routing as the row above: the activity's switch on the view id decides whether this
    // click submits.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references; any use of these fields after
    // unbind meets null.
    target.titleBar = null;
    target.tv_name = null;
    target.tv_department = null;
    target.tv_patch_card_time = null;
    target.tv_confirm_time = null;
    target.tv_patch_card_type = null;
    target.tv_patch_card_cause = null;
    target.tv_audit_result = null;
    target.et_audit_opinion = null;
  }
}
