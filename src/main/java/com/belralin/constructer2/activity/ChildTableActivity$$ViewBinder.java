/*
 * Binds ChildTableActivity's views once its layout is in place: bind looks up the title bar and
 * the field container and stores them in the activity, and routes clicks on the confirm view to
 * onClick, while unbind clears the two stored fields.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class ChildTableActivity$$ViewBinder<T extends ChildTableActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
        target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
        // The confirm view is not stored, only given a listener; DebouncingOnClickListener drops
        // clicks that arrive in quick succession before calling onClick.
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.ll_layout = null;
    }

}
