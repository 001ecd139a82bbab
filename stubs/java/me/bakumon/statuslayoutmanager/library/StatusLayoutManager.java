// Stand-in for StatusLayoutManager (me.bakumon.statuslayoutmanager.library), written from this project's callers:
// swaps the content view, within its parent, for a default loading, empty or error view built here.
package me.bakumon.statuslayoutmanager.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusLayoutManager {

    private final View content;
    private final DefaultOnStatusChildClickListener listener;
    private View current, loading, empty, error;

    private StatusLayoutManager(Builder builder) {
        content = current = builder.content;
        listener = builder.listener;
    }

    public void showLoadingLayout() {
        if (loading == null) {
            FrameLayout frame = new FrameLayout(content.getContext());
            frame.addView(new ProgressBar(content.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loading = frame;
        }
        show(loading);
    }

    public void showEmptyLayout() {
        if (empty == null) {
            empty = text("暂无数据", false);
        }
        show(empty);
    }

    public void showErrorLayout() {
        if (error == null) {
            error = text("加载失败，点击重试", true);
        }
        show(error);
    }

    /** Shows the content again in place of whichever status view is up. */
    public void showSuccessLayout() {
        show(content);
    }

    private View text(String message, final boolean isError) {
        Context context = content.getContext();
        TextView view = new TextView(context);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        // A tap anywhere on the message reaches the listener in this stub, unlike
        // StatusLayoutManager, whose default empty and error layouts pass on only taps on their
        // own click view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (isError) {
                    listener.onErrorChildClick(v);
                } else {
                    listener.onEmptyChildClick(v);
                }
            }
        });
        return view;
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == current || parent == null) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, content.getLayoutParams());
        current = view;
    }

    public static class Builder {
        private final View content;
        private DefaultOnStatusChildClickListener listener;

        public Builder(View contentView) {
            content = contentView;
        }

        public Builder setOnStatusChildClickListener(DefaultOnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
