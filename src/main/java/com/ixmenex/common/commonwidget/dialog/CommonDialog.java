/*
 * A confirm/cancel dialog fragment whose layout and style are fixed at creation through the
 * arguments bundle, while texts and listeners are set afterwards with chained setters. onCreate
 * reads the arguments and applies the style, and onCreateView inflates the layout, fills in the
 * texts and wires the two buttons. Each button dismisses the dialog and then calls its listener if
 * one is set. The setters return the dialog itself so that calls can be chained before showing it.
 */
package com.ixmenex.common.commonwidget.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmenex.common.R;

/**
 * 通用对话框
 */
public class CommonDialog extends DialogFragment {

    /**
     * Argument keys; layout and style live in the arguments bundle so they come back when the
     * framework recreates the fragment.
     */
    private static final String ARG_LAYOUT = "layout";
    private static final String ARG_STYLE = "style";

    private TextView confirmButton, cancelButton, contentView, titleView;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    /**
     * Unlike layout and style, the texts and listeners are plain fields and are not part of the
     * saved arguments.
     */
    private String cancelText;
    private String confirmText;
    private String contentText;
    private String titleText;
    /**
     * 0 means the built-in dialog_common layout; set from the arguments in onCreate.
     */
    private int layoutRes = 0;

    public CommonDialog() {
        // Required empty public constructor
    }


    /**
     * Default layout and default style.
     */
    public static CommonDialog newInstance() {
        return newInstance(0);
    }

    /**
     * 传入自定义layout，传0使用默认布局
     * tv_confirm 用于确认
     * tv_cancel 用于取消
     *
     * @param layout 自定义layout
     * @return 对话框实例
     */
    public static CommonDialog newInstance(int layout) {
        return newInstance(layout, 0);
    }

    /**
     * @param layout 自定义layout，按钮id为tv_confirm和tv_cancel
     * @param style  默认style {@link CommonDialog#onCreate(Bundle)}
     */
    public static CommonDialog newInstance(int layout, int style) {
        CommonDialog commonDialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layout);
        args.putInt(ARG_STYLE, style);
        commonDialog.setArguments(args);
        return commonDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0, whether from the arguments or because there are none, selects
        // common_dialog_style; for example newInstance(layout, 0) ends up with that style.
        int style = 0;
        if (getArguments() != null) {
            layoutRes = getArguments().getInt(ARG_LAYOUT);
            style = getArguments().getInt(ARG_STYLE);
        }
        if (style == 0) {
            style = R.style.common_dialog_style;
        }
        // STYLE_NO_FRAME draws no frame around the content view.
        setStyle(DialogFragment.STYLE_NO_FRAME, style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A custom layout needs the ids tv_confirm and tv_cancel for the buttons; tv_content and
        // tv_title are optional, since every found view is null-checked below.
        View view = inflater.inflate(layoutRes == 0 ? R.layout.dialog_common : layoutRes, container, false);
        confirmButton = view.findViewById(R.id.tv_confirm);
        cancelButton = view.findViewById(R.id.tv_cancel);
        contentView = view.findViewById(R.id.tv_content);
        titleView = view.findViewById(R.id.tv_title);

        // Texts are applied only here, so the setters must run before the view is created. A null
        // text keeps the text from the layout, and a view the layout lacks is skipped.
        if (cancelText != null && cancelButton != null) {
            cancelButton.setText(cancelText);
        }
        if (confirmText != null && confirmButton != null) {
            confirmButton.setText(confirmText);
        }
        if (contentText != null && contentView != null) {
            contentView.setText(contentText);
        }
        if (titleText != null && titleView != null) {
            titleView.setText(titleText);
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs.
                    dismiss();
                    if (confirmListener != null)
                        confirmListener.onConfirm();
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (cancelListener != null)
                        cancelListener.onCancel();
                }
            });
        }
        return view;
    }


    public CommonDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommonDialog setCancelableOnBack(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    /**
     * Acts on the existing Dialog object from getDialog(), unlike the other setters, which only
     * store values.
     */
    public CommonDialog setCanceledOnOutside(boolean cancelable) {
        this.getDialog().setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Called after tv_cancel dismisses the dialog; back presses and outside touches skip the click
     * handler, so they do not call it.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Called after tv_confirm dismisses the dialog.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
