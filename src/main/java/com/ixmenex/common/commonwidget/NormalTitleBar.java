/*
 * A title bar that builds its children in code. The back arrow sits on the left with the hidden
 * close text beside it, the title is centred, and the hidden text and image buttons sit on the
 * right. The constructor sets sizes and visibility, and the chained setters change text,
 * visibility and listeners. The title's equal side padding keeps it centred and clear of the
 * left-hand views.
 */
package com.ixmenex.common.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.common.commonutils.DisplayUtil;

/**
 * The screens' title bar: back arrow and close text on the left, title in the middle, a text or
 * an image button on the right. Built in code; the background is the theme's colorPrimary unless
 * the layout gives one. Every setter returns the bar so calls can be chained.
 */
public class NormalTitleBar extends RelativeLayout {
    private ImageView ivBack, ivRight;
    private TextView tvClose, tvTitle, tvRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        // Runs after super has applied any layout background, so the theme colour only fills in
        // when the layout gave none. R is the appcompat library's, which supplies colorPrimary and
        // the back arrow.
        if (getBackground() == null && context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
            setBackgroundColor(value.data);
        }
        // Each bar item is 48dp tall, and the icons are 48dp squares with 12dp padding.
        int height = DisplayUtil.dip2px(48), padding = DisplayUtil.dip2px(12);
        setMinimumHeight(height);
        ivBack = image(height, padding, ALIGN_PARENT_LEFT);
        ivBack.setImageResource(R.drawable.abc_ic_ab_back_material);
        // RIGHT_OF needs the back arrow's id, which is why image() gives every image view a
        // generated id.
        tvClose = text(15, padding, RIGHT_OF, ivBack.getId());
        tvClose.setVisibility(GONE);
        // The 80dp padding on both sides keeps a long title clear of the left and right buttons
        // while it stays centred.
        tvTitle = text(18, DisplayUtil.dip2px(80), CENTER_IN_PARENT, TRUE);
        // The right text and the right image both align to the parent's right edge, in the same
        // spot.
        tvRight = text(15, padding, ALIGN_PARENT_RIGHT, TRUE);
        tvRight.setVisibility(GONE);
        ivRight = image(height, padding, ALIGN_PARENT_RIGHT);
        ivRight.setVisibility(GONE);
    }

    private ImageView image(int size, int padding, int rule) {
        ImageView view = new AppCompatImageView(getContext());
        view.setId(generateViewId());
        view.setPadding(padding, padding, padding, padding);
        view.setColorFilter(Color.WHITE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
        return view;
    }

    /**
     * subject is the anchor view's id for relative rules, or TRUE for parent rules like
     * ALIGN_PARENT_RIGHT and CENTER_IN_PARENT.
     */
    private TextView text(int sp, int padding, int rule, int subject) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setSingleLine();
        // Text too wide for its space is cut to one line ending in an ellipsis.
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(48));
        lp.addRule(rule, subject);
        addView(view, lp);
        return view;
    }

    public NormalTitleBar setTitleText(String text) {
        tvTitle.setText(text);
        return this;
    }

    public NormalTitleBar setBackVisibility(boolean visible) {
        ivBack.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public NormalTitleBar setOnBackListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
        return this;
    }

    public NormalTitleBar setCloseText(String text) {
        tvClose.setText(text);
        return this;
    }

    public NormalTitleBar setCloseVisible(boolean visible) {
        // The close text's width is measured here, so setCloseText must be called first. Later
        // text changes do not update the title's padding.
        tvClose.setVisibility(visible ? VISIBLE : GONE);
        // The centred title keeps clear of the back arrow and the close text beside it.
        int side = DisplayUtil.dip2px(80);
        // Back arrow, 48dp plus two 12dp paddings, plus the text width. At density 2 with 40px of
        // text: max(160, 144 + 40) = 184px per side.
        if (visible) side = Math.max(side, DisplayUtil.dip2px(48 + 2 * 12)
                + (int) Math.ceil(tvClose.getPaint().measureText(tvClose.getText().toString())));
        tvTitle.setPadding(side, 0, side, 0);
        return this;
    }

    public NormalTitleBar setOnCloseListener(View.OnClickListener listener) {
        tvClose.setOnClickListener(listener);
        return this;
    }

    public NormalTitleBar setRightTitle(String text) {
        tvRight.setText(text);
        return this;
    }

    public NormalTitleBar setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public NormalTitleBar setOnRightTextListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public NormalTitleBar setRightImageSrc(int resId) {
        ivRight.setImageResource(resId);
        // Setting an image also shows the button, while the right text keeps its own visibility.
        ivRight.setVisibility(VISIBLE);
        return this;
    }

    public NormalTitleBar setOnRightImageListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        return this;
    }
}
