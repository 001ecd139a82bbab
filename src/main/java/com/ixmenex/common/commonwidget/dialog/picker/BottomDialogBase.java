/*
 * A base for dialog fragments that sit at the bottom of the screen: it builds a titleless dialog
 * that back presses and outside touches can cancel, inflates a shared frame layout and hands it to
 * the subclass through initView. While the dialog exists it keeps the host activity's soft
 * keyboard hidden, saving the activity's soft input mode in onCreate and giving it back in
 * onDestroy.
 */
package com.ixmenex.common.commonwidget.dialog.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixmenex.common.R;
import com.ixmenex.common.commonutils.DisplayUtil;

/**
 * 底部dialog基类
 */
public abstract class BottomDialogBase<T> extends DialogFragment {
    /** The host activity's soft input mode, given back when the dialog goes. */
    private int softInputMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the next line overwrites it, so onDestroy can put back the exact mode.
        softInputMode = getActivity().getWindow().getAttributes().softInputMode;
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity can be gone by now; then there is no window to restore.
        if (getActivity() != null) getActivity().getWindow().setSoftInputMode(softInputMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full width and 290dp high, anchored to the bottom; set on each resume, once the dialog
        // window exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(290.0F));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog_NoTitle);
        View view = inflater.inflate(R.layout.fragment_base_dialog, container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    protected abstract void initView(View view, Bundle savedInstanceState);
}
