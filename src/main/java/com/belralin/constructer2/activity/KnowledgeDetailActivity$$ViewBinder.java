/*
 * Fills the detail activity's title bar and four text fields from its layout and routes taps on
 * the view-file button to the activity's onClick. The button gets a listener but no field, so
 * unbind clears only the five fields and leaves that listener attached.
 */
package com.belralin.constructer2.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belralin.constructer2.R;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class KnowledgeDetailActivity$$ViewBinder<T extends KnowledgeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted text if the id is missing from the layout or the view
    // found has another type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.<NormalTitleBar>castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tv_file_name'");
    target.tv_file_name = finder.<TextView>castView(view, R.id.tv_file_name, "field 'tv_file_name'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tv_file_size'");
    target.tv_file_size = finder.<TextView>castView(view, R.id.tv_file_size, "field 'tv_file_size'");
    view = finder.findRequiredView(source, R.id.tv_upload_author, "field 'tv_upload_author'");
    target.tv_upload_author = finder.<TextView>castView(view, R.id.tv_upload_author, "field 'tv_upload_author'");
    view = finder.findRequiredView(source, R.id.tv_upload_time, "field 'tv_upload_time'");
    target.tv_upload_time = finder.<TextView>castView(view, R.id.tv_upload_time, "field 'tv_upload_time'");
    view = finder.findRequiredView(source, R.id.tv_see_file, "method 'onClick'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so one fast double tap does not open the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.tv_file_name = null;
    target.tv_file_size = null;
    target.tv_upload_author = null;
    target.tv_upload_time = null;
  }
}
