/*
 * A list fragment that shows Selectable items with a check box each and tracks which ones are
 * checked. allItems and selectedItems are public; the hosting dialog fills the first and reads the
 * second. The adapter binds each row from allItems and updates selectedItems when a box changes.
 * In single-select mode a change first clears the selection and unchecks every box seen so far.
 */
package com.ixmenex.common.commonwidget.dialog.picker;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixmenex.common.R;
import com.ixmenex.common.base.MyViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectFragment<T extends Selectable> extends Fragment {
    public List<T> allItems = new ArrayList<>();
    /**
     * Items are matched with contains and remove, so equals decides whether a row counts as
     * selected.
     */
    public List<T> selectedItems = new ArrayList<>();
    private boolean multiSelect;
    private SelectAdapter adapter;
    /**
     * Every check box bound so far; a set, so a recycled row view is stored once however often it
     * is rebound.
     */
    private HashSet<CheckBox> checkBoxes = new HashSet<>();

    /**
     * null until onCreateView has run.
     */
    public SelectAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_layout, null, false);
        RecyclerView mRecyclerview = view.findViewById(R.id.mRecyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setHasFixedSize(true);
        adapter = new SelectAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerview.setAdapter(adapter);
        return view;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Only read inside check-box listeners, so a change takes effect at the next box change.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;

    }


    class SelectAdapter extends BaseQuickAdapter<T, MyViewHolder> {

        public SelectAdapter() {
            super(R.layout.item_type_layout);
        }

        @Override
        protected void convert(MyViewHolder helper, T item) {
            bindItem(helper, item);
        }

        protected void bindItem(final MyViewHolder holder, final T item) {
            // The box is recorded so single mode can later uncheck it along with all the others.
            checkBoxes.add(holder.<CheckBox>getView(R.id.mStataCb));
            // The listener of the item this view showed before must not see the new state; the
            // box shows whether selectedItems holds this item.
            ((CheckBox) holder.getView(R.id.mStataCb)).setOnCheckedChangeListener(null);
            holder.setText(R.id.mNameTv, item.name()).setChecked(R.id.mStataCb, selectedItems.contains(item));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row click toggles the box, and that toggle goes through the same listener
                    // as tapping the box.
                    holder.setChecked(R.id.mStataCb, !((CheckBox) holder.getView(R.id.mStataCb)).isChecked());
                }
            });
            ((CheckBox) holder.getView(R.id.mStataCb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // 单选模式下先清空已选项并取消所有勾选
                    if (!multiSelect) {
                        selectedItems.clear();
                        for (CheckBox checkBox : checkBoxes) {
                            checkBox.setChecked(false);
                        }
                    }
                    // In single mode the loop above may have unchecked this box too, so it is set
                    // back to the state that came in.
                    compoundButton.setChecked(checked);
                    if (checked) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                }
            });
        }
    }
}
