/*
 * A bottom picker dialog that hosts a SelectFragment list and reports the items chosen in it.
 * initView puts the fragment into mBottomContainer and wires the sure and cancel buttons; onResume
 * then shows the container and feeds the items given through setItems to the list adapter.
 * Pressing sure with nothing selected shows a toast and closes without calling the listener.
 */
package com.ixmenex.common.commonwidget.dialog.picker;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ixmenex.common.R;
import com.ixmenex.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectDialog<T extends Selectable> extends BottomDialogBase {
    private SelectMode mode = SelectMode.SINGLE;
    private SelectListener<T> selectListener;
    private SelectCancelListener cancelListener;
    /**
     * Created with the dialog, so setItems and setMode can configure it before it is shown.
     */
    private SelectFragment<T> selectFragment = new SelectFragment<>();
    private FrameLayout bottomContainer;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        getChildFragmentManager().beginTransaction().replace(R.id.mBottomContainer, selectFragment).commit();
        bottomContainer = view.findViewById(R.id.mBottomContainer);
        // Kept hidden until refreshList fills the list on resume.
        bottomContainer.setVisibility(View.GONE);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectFragment.selectedItems.size() <= 0) {
                    ToastUitl.showShort("请选择至少一个条目");
                    dismiss();
                    return;
                }
                if (selectListener != null) {
                    // The fragment's own selectedItems list is passed, not a copy.
                    selectListener.onSelected(selectFragment.selectedItems);
                }
                BottomSelectDialog.this.dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null)
                    cancelListener.onCancel();
                BottomSelectDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the list is reloaded from allItems every time the dialog comes
        // back.
        refreshList();
    }

    public BottomSelectDialog setItems(List<T> items) {
        // null becomes an empty list; any other list is kept as given.
        selectFragment.allItems = items == null ? new ArrayList<T>() : items;
        return this;
    }

    private void refreshList() {
        bottomContainer.setVisibility(View.VISIBLE);
        // Uses the adapter made in SelectFragment.onCreateView, so it needs the child fragment's
        // view to exist.
        selectFragment.getAdapter().setNewData(selectFragment.allItems);
        selectFragment.getAdapter().notifyDataSetChanged();
    }

    public BottomSelectDialog setCancelListener(SelectCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BottomSelectDialog setSelectListener(SelectListener<T> selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public BottomSelectDialog setMode(SelectMode mode) {
        this.mode = mode;
        // Only MUTILE turns on multi-select; SINGLE turns it off.
        if (selectFragment != null)
            selectFragment.setMultiSelect(mode == SelectMode.MUTILE);
        return this;
    }

    public SelectMode getMode() {
        return mode;
    }

    public enum SelectMode {SINGLE, MUTILE}

    public interface SelectCancelListener {
        void onCancel();
    }

    public interface SelectListener<T> {
        void onSelected(List<T> selected);
    }
}
