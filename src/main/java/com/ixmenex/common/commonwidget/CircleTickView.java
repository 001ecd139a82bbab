/*
 * Draws a stroked circle with a tick mark inside it. The radius, colour and stroke width come from
 * XML attributes, defaulting to 20dp, white and 2.5dp. init starts a ValueAnimator that waits 500
 * ms and then moves progress from 0 to 1 over 100 ms, invalidating on each frame. onDraw rebuilds
 * the tick path from the size recorded in onMeasure and draws only the fraction of it given by
 * progress, then draws the full circle.
 */
package com.ixmenex.common.commonwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.ixmenex.common.R;
import com.ixmenex.common.commonutils.DisplayUtil;

/**
 * 圆圈对号ICON
 *
 */

public class CircleTickView extends View {

    private int viewWidth, viewHeight;
    private Paint paint;
    private float circleRadius,strokeWidth;
    private int  circleColor;
    private RectF circleBounds;
    private Path tickPath,segmentPath;
    private PathMeasure pathMeasure;

    public CircleTickView(Context context) {
        super(context);
        init(context,null);
    }

    public CircleTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CircleTickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the mode, so wrap_content takes the parent's available size
        // rather than a size derived from the radius.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth,viewHeight);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTickView);
        circleRadius = typedArray.getDimension(R.styleable.CircleTickView_circleRadius, DisplayUtil.dip2px(20.0f));
        circleColor = typedArray.getColor(R.styleable.CircleTickView_circleViewColor, ContextCompat.getColor(context,R.color.white));
        strokeWidth = typedArray.getDimension(R.styleable.CircleTickView_circleStrokeWidth, DisplayUtil.dip2px(2.5f));
        typedArray.recycle();
        paint = new Paint();
        pathMeasure = new PathMeasure();
        circleBounds = new RectF();
        segmentPath = new Path();
        tickPath = new Path();

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        paint.setStrokeWidth(strokeWidth);

        // The animation starts when the view is constructed, not when it is attached, so the 500
        // ms delay counts from creation.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1f);
        valueAnimator.setStartDelay(500);
        valueAnimator.setDuration(100);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Fraction of the tick drawn, from 0 to 1; written by the animator callback and read in
     * onDraw.
     */
    float progress = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the circle vertically; a height of 100 with radius 20 gives a top of 30, so the
        // circle spans 30 to 70.
        float circleTop = (viewHeight-circleRadius*2)/2;
        //三个顶点
        float startPointX = viewWidth/2 - circleRadius*3/5;
        float startPointY = circleTop+circleRadius;
        // With width 100, height 100 and radius 20, the tick vertices are (38, 50), (45, 61) and
        // (62, 40); viewWidth/2 is integer division, so odd widths shift the shape half a pixel
        // left.
        float centerPointX = viewWidth/2 - circleRadius/5 - 1;
        float centerPointY = circleTop+circleRadius+circleRadius/2 + 1;//加是因为往对号扎一下
        float endPointX = viewWidth/2+circleRadius*3/5;
        float endPointY = circleTop+circleRadius/2;
        //圆的外接矩形
        circleBounds.set(viewWidth/2-circleRadius,
                circleTop,
                viewWidth/2 + circleRadius,
                circleTop+circleRadius*2);
        //初始化路径并测量
        tickPath.reset();
        segmentPath.reset();
        tickPath.moveTo(startPointX,startPointY);
        tickPath.lineTo(centerPointX,centerPointY);
        tickPath.lineTo(endPointX,endPointY);
        pathMeasure.setPath(tickPath,false);
        // Copies the first progress share of the tick's length into segmentPath; at progress 0.5
        // of length L it takes 0 to L/2, beginning with a moveTo because startWithMoveTo is true.
        pathMeasure.getSegment(0,progress*pathMeasure.getLength(),segmentPath,true);
        // A zero-length operation lets the extracted segment render on hardware-accelerated
        // canvases of older Android releases.
        segmentPath.rLineTo(0,0);
        //开始画
        canvas.drawPath(segmentPath,paint);
        // Only the tick animates; the whole circle is drawn on every frame.
        canvas.drawArc(circleBounds,0,360,false,paint);
    }
}
