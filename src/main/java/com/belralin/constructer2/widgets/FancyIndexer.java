/*
 * A vertical index bar of 27 labels, "#" and then A to Z, each in an equal slice of the view's
 * height. onTouchEvent maps the finger's y to a slice, stores it in touchIndex, notifies the
 * listener and redraws. onDraw reads touchIndex to colour the touched label. Lifting or cancelling
 * the touch clears the highlight.
 */
package com.belralin.constructer2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.constructer2.R;

/**
 * 通讯录右侧的字母索引条：竖排 "#" 和 A-Z，手指按下或滑过某个字母时回调该字母。
 */
public class FancyIndexer extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    // 当前按住的字母下标，-1 表示没有按住
    private int touchIndex = -1;

    public FancyIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height: a 540px view gives cells of 20px.
        float cell = (float) getHeight() / LETTERS.length;
        // The text fills 80% of a cell, capped at 14sp. With 20px cells at a scaledDensity of 3,
        // this picks 16px over 42px.
        paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? getResources().getColor(R.color.common_blue) : Color.DKGRAY);
            // Centres the glyphs vertically in cell i: the middle of the cell plus half the
            // ascent-to-descent span.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales y to a label index: y = 105 in a 540px view gives 105 / 540 * 27 = 5.25,
                // so index 5, "E".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // Clamps the index, because a finger dragged above or below the view gives an
                // index outside 0 to 26.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener fires only when the finger enters a new label, not on every move
                // inside the same one.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
