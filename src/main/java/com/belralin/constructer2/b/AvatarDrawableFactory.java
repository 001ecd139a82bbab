/*
 * A Drawable that paints a filled circle or square in its bounds, with the given text centred in
 * white on top. The builder only chooses round or square; build fixes the text and colour. The
 * circle's radius and the text size are both half the shorter side of the bounds, so a 100 by 100
 * avatar gets 50px text.
 */
package com.belralin.constructer2.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 文字头像：纯色底（圆形或方形）上居中画一段白色文字，如联系人名字的首字。
 * 用法：AvatarDrawableFactory.builder().round().build("张", color)
 */
public class AvatarDrawableFactory extends Drawable {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final boolean round;

    private AvatarDrawableFactory(String text, int color, boolean round) {
        this.text = text;
        this.round = round;
        bgPaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static LetterAvatarBuilder builder() {
        return new LetterAvatarBuilder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (round) {
            // Centres the circle in the bounds, so a non-square area leaves its corners uncovered.
            canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f, bgPaint);
        } else {
            canvas.drawRect(r, bgPaint);
        }
        // The size is recomputed on every draw, so the text follows bounds changes.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // 基线下移半个字高，使文字垂直居中
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints, so the text fades together with the background.
        bgPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the round shape leaves corners transparent and alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }

    public static class LetterAvatarBuilder {
        /**
         * False unless round() is called, which gives a square. One builder can build any number
         * of avatars.
         */
        private boolean round;

        public LetterAvatarBuilder round() {
            round = true;
            return this;
        }

        public AvatarDrawableFactory build(String text, int color) {
            return new AvatarDrawableFactory(text, color, round);
        }
    }
}
