// Stand-in for EasyRefreshLayout (com.ajguan.library), written from this project's callers: a pull-to-refresh
// ViewGroup around one content child (a RecyclerView). Load-more is left to the callers' adapters.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EasyRefreshLayout extends ViewGroup {

    /** Callbacks of the layout: onRefreshing on a released pull-down, onLoadMore never with LoadModel.NONE. */
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final LinearLayout header;
    private final TextView headerText;
    private final int touchSlop;
    private View content;
    private float downY;
    private boolean dragging, refreshing;
    private int offset;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, pad, 0, pad);
        header.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        headerText = new TextView(context);
        headerText.setPadding(pad, 0, 0, 0);
        header.addView(headerText);
        header.setVisibility(INVISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub ignores the model argument, whereas in the library a model other than
     * LoadModel.NONE makes the layout call onLoadMore itself when the list reaches its end.
     */
    public void setLoadMoreModel(LoadModel model) {
        // NONE is the only model: the layout never fires onLoadMore itself.
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /** Ends a refresh: the header goes away and the content moves back. */
    public void refreshComplete() {
        refreshing = false;
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        header.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
        header.layout(0, -header.getMeasuredHeight(), r - l, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!track(ev) && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int trigger = header.getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) Math.max(0, (ev.getY() - downY) / 2));
                headerText.setText(offset >= trigger ? "释放刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= trigger && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    headerText.setText("正在刷新");
                    setOffset(trigger);
                    for (EasyEvent event : new ArrayList<>(events)) {
                        event.onRefreshing();
                    }
                } else {
                    setOffset(0);
                }
                break;
        }
        return content != null && !refreshing || dragging;
    }

    /** Starts a drag once the finger moved down by the touch slop while the content is at its top. */
    private boolean track(MotionEvent ev) {
        if (content == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
            dragging = true;
            downY += touchSlop;
        }
        return dragging;
    }

    private void setOffset(int px) {
        offset = px;
        header.setVisibility(px > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(px);
        if (content != null) {
            content.setTranslationY(px);
        }
    }
}
