/*
 * Shows a bottom-anchored dialog that offers album, photograph and cancel choices. The constructor
 * inflates the layout and runs setupWindow before bindClickListeners. That order is needed because
 * the photograph and cancel views are looked up through the dialog itself, which finds them only
 * after setContentView. Every choice dismisses the dialog and notifies the optional listener;
 * cancel dismisses first, and the other two notify first.
 */
package com.belralin.constructer2.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.belralin.constructer2.R;

public class ChoosePhotoDialog extends Dialog {

    /**
     * Kept so click targets can be found in the inflated layout and passed to setContentView.
     */
    private View contentView;
    private View albumLayout;
    private View photographLayout;
    private OnPhotoChooseListener listener;

    public ChoosePhotoDialog(Context context) {
        this(context, R.style.common_dialog_style);
    }

    public ChoosePhotoDialog(Context context, int theme) {
        super(context, theme);

        // The layout is inflated with a null parent, so its root layout params are ignored and the
        // window size is set in setupWindow instead.
        contentView = View.inflate(context, R.layout.dialog_choosephoto_layout, null);

        setupWindow();

        bindClickListeners();
    }

    private void setupWindow() {
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Spans the full screen width, with the height fitting the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams temp = window.getAttributes();
        // Anchors the dialog at the bottom edge of the screen.
        temp.gravity = Gravity.BOTTOM;
        window.setAttributes(temp);

        setupExtras();
    }

    protected void bindClickListeners() {
        // set dialog button click listener

        albumLayout = contentView.findViewById(R.id.album_layout);
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click only dismisses the dialog.
                if(null != listener) {
                    listener.onAlbumClick();
                }

                dismiss();
            }
        });

        photographLayout = this.findViewById(R.id.photograph_layout);
        photographLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != listener) {
                    listener.onPhotographClick();
                }

                dismiss();
            }
        });

        // The order is reversed here: dismiss runs before the listener is told of the cancel.
        this.findViewById(R.id.cance_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//关闭dialog

                if(null != listener) {
                    listener.onCancelClick();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public interface OnPhotoChooseListener {

        void onAlbumClick();

        void onPhotographClick();

        void onCancelClick();

    }
    /**
     * Handlers read the field at click time, so the most recently set listener is used.
     */
    public void setListener(OnPhotoChooseListener listener) {
        this.listener = listener;
    }


    /**
     * Empty hook, called last in setupWindow.
     */
    private void setupExtras() {
        // for extra initializing or setting

    }


}
