/*
 * Draws a text string in white at size 40, rotated 90 degrees clockwise. onMeasure swaps the width
 * and height that the base class measured and stores the unswapped values in fields. onDraw uses
 * those fields to position and wrap the text, so a measure pass must come before drawing. The text
 * comes from index 0 of the RotateText styleable.
 */
package com.belralin.constructer2.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.belralin.constructer2.R;

public class RotateTextView extends View {

    private String text;
    /**
     * Pre-swap width; after rotation this is the length available along the text line.
     */
    private int measuredWidth;
    private int measuredHeight;

    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotateText);
        if(null == ta) return;

        // The first attribute of the RotateText styleable.
        text = ta.getString(0);
        // Without the text attribute the view draws an empty text.
        if (text == null) text = "";

        ta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the base measures 100 wide by 300 tall, the view reports 300 by 100, and these fields
        // keep 100 and 300.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredHeight, measuredWidth);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = new TextPaint();

        // Uses the same size 40 as the paint, so the height matches the drawn glyphs.
        int textHeight = measureTextHeight(40f);
        tp.setTextSize(40f);
        float textWidth = tp.measureText(text);

        // With measuredHeight 300, textHeight 50, measuredWidth 100 and textWidth 60, the origin
        // moves to (275, 20). That places it near the right edge and centres the text along the
        // view's height.
        canvas.translate(measuredHeight - textHeight/2, (measuredWidth - textWidth) / 2f);//查看右移x距离

        canvas.rotate(90);//顺时针旋转90度
        tp.setColor(Color.WHITE);
        Paint.Style fs = Paint.Style.FILL;
        tp.setStyle(fs);
        tp.setTextSize(40f);
        // The wrap width is measuredWidth, which is the view's height after the swap, so lines
        // break at the rotated length.
        StaticLayout layout = new StaticLayout(text, tp, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        layout.draw(canvas);

    }

    /**
     * 测量文字 height
     */
    public int measureTextHeight(float textSize) {
        Paint p = new Paint();
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        // Descent minus top, rounded up, plus 2 pixels of padding.
        int result = (int) (Math.ceil(fm.descent - fm.top)) + 2;
        return result;
    }
}
