/*
 * A LinearLayout that paints divider lines on any combination of its four edges after its
 * children, so the lines sit on top of them. The constructor reads edge flags, colour, line width,
 * an end inset and an extra left inset for the bottom line from XML. Defaults are no edges,
 * main_color, 0.5dp and zero. It applies them through setters, each of which stores the value and
 * invalidates. drawDividers runs on every dispatchDraw, so setter changes appear on the next
 * frame.
 */
package com.ixmenex.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixmenex.common.R;
import com.ixmenex.common.commonutils.DisplayUtil;

/**
 * 自定义分割线的LinearLayout，可以通过xml设置分割线颜色，线宽，padding
 *
 */

public class DivideLinearLayout extends LinearLayout {


    /**
     * Combined edge flags; the default 0 selects no edge, and 10 selects top and bottom (2 + 8).
     */
    private int divideGravity;
    private int divideColor;
    private float divideWidth;
    /**
     * Inset from both ends of each line, in pixels.
     */
    private int dividePadding;//线在两边的padding
    /**
     * Extra inset added only at the left end of the bottom line.
     */
    private int leftPadding;

    public DivideLinearLayout(Context context) {
        this(context,null,0);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int gravity = 0;
        int color = ContextCompat.getColor(getContext(), R.color.main_color);
        float width = DisplayUtil.dip2px(0.5f);
        int padding = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLinearLayout);
        gravity = typedArray.getInt(R.styleable.DivideLinearLayout_dl_divideGravity, gravity);
        color = typedArray.getColor(R.styleable.DivideLinearLayout_dl_divideColor, color);
        width = typedArray.getDimension(R.styleable.DivideLinearLayout_dl_divideWidth, width);
        // Dimensions are truncated to int, so a 1.5px padding becomes 1.
        padding = (int) typedArray.getDimension(R.styleable.DivideLinearLayout_dl_dividePadding, padding);
        // This value is stored directly here and again through setLeftPadding below, which also
        // invalidates.
        leftPadding = (int) typedArray.getDimension(R.styleable.DivideLinearLayout_dl_leftPadding, 0);
        typedArray.recycle();
        setDivideGravity(gravity);
        setDivideColor(color);
        setDivideWidth(width);
        setDividePadding(padding);
        setLeftPadding(leftPadding);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //需要放在super之后处理，否则被子控件盖掉
        drawDividers(canvas);
    }

    /**
     * 画分割线
     * @param canvas
     */
    private void drawDividers(Canvas canvas) {
        // A new Paint is allocated on each draw pass.
        Paint p = new Paint();
        p.setColor(divideColor);
        p.setStrokeWidth(divideWidth);
        //位标志：1左，2上，4右，8下
        boolean left = divideGravity == (divideGravity | 1);
        // Each test holds only when OR-ing the bit changes nothing, that is, when the bit is
        // already set; gravity 5 gives left and right but not top or bottom.
        boolean top = divideGravity == (divideGravity | 2);
        boolean right = divideGravity == (divideGravity | 4);
        boolean bottom = divideGravity == (divideGravity | 8);
        if (left) {
            // Lines are offset half a stroke inward so the full width stays inside the view; with
            // width 2 the left line runs along x = 1.
            canvas.drawLine(divideWidth / 2, dividePadding, divideWidth / 2, getHeight() - dividePadding , p);
        }
        if (top) {
            canvas.drawLine(dividePadding, divideWidth / 2, getWidth() - dividePadding, divideWidth / 2, p);
        }
        if (right) {
            canvas.drawLine(getWidth() - divideWidth / 2, dividePadding, getWidth() - divideWidth / 2, getHeight() - dividePadding , p);
        }
        if (bottom) {
            // Only the bottom line adds leftPadding; with dividePadding 0 and leftPadding 16 it
            // starts 16px in and still reaches the right edge.
            canvas.drawLine(dividePadding+leftPadding, getHeight() - divideWidth / 2, getWidth() - dividePadding , getHeight() - divideWidth / 2, p);
        }
    }


    /**
     * 设置分割线的颜色
     * @param divideColor
     */
    public void setDivideColor(int divideColor) {
        this.divideColor = divideColor;
        invalidate();
    }

    /**
     * 设置停靠方位
     * @param divideGravity
     */
    public void setDivideGravity(int divideGravity) {
        this.divideGravity = divideGravity;
        invalidate();
    }

    /**
     * 设置分割线两边的padding，不是控件本身的padding
     * @param dividePadding
     */
    public void setDividePadding(int dividePadding) {
        this.dividePadding = dividePadding;
        invalidate();
    }

    /**
     * 设置分割线的宽度
     * @param divideWidth
     */
    public void setDivideWidth(float divideWidth) {
        this.divideWidth = divideWidth;
        invalidate();
    }

    /**
     * Takes pixels and moves only the bottom line's left end; the other edges ignore it.
     */
    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
        invalidate();
    }
}
