// Stand-in for FlycoRoundView's RoundRelativeLayout (com.flyco.roundview), written from this project's callers:
// a RelativeLayout whose delegate paints a rounded background (corners of half the height) in a given colour.
package com.flyco.roundview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    private final RoundViewDelegate delegate = new RoundViewDelegate();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.background.setCornerRadius(Math.min(w, h) / 2f);
    }

    public class RoundViewDelegate {
        final GradientDrawable background = new GradientDrawable();

        /** Sets the colour of the rounded background. */
        public void setBackgroundColor(int color) {
            background.setColor(color);
            background.setCornerRadius(Math.min(getWidth(), getHeight()) / 2f);
            setBackgroundDrawable(background);
        }
    }
}
