/*
 * Connects NewFlowActivity's annotated fields and its confirm click to views: bind looks up and
 * casts each view from source, and the confirm view's clicks reach target.onClick through
 * ButterKnife's debouncing listener. unbind clears only the two fields.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class NewFlowActivity$$ViewBinder<T extends NewFlowActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
        target.titleBar = (NormalTitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
        view = (View) finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
        target.ll_layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'll_layout'");
        // tv_confirm must exist even though no field holds it; the description string names the
        // click method for the lookup's error.
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.ll_layout = null;
    }
}
