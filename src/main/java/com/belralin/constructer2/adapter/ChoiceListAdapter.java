/*
 * Lists choice rows, builds label and value child views for each row, and tracks which rows the
 * user has ticked. The ticked beans live in selectedComments: convert reads it to set each box,
 * and each box's listener adds or removes its bean. Every box view that has been bound is kept in
 * checkBoxes, so single-choice mode can untick the others. resetData empties both collections
 * before handing new rows to the list.
 */
package com.belralin.constructer2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.ChoiceListBean;
import com.ixmenex.common.base.MyViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChoiceListAdapter extends BaseQuickAdapter<ChoiceListBean.CommentBean, MyViewHolder> {
    private boolean multiChoice;//是否为多选
    /**
     * Holds the beans of the ticked rows. Its contains and remove calls depend on how the bean
     * type defines equality.
     */
    private List<ChoiceListBean.CommentBean> selectedComments = new ArrayList<>();
    /**
     * Holds the checkbox views convert has bound, so single choice can untick them all. Rows reuse
     * their views, so the set grows with the number of row views created, not with the number of
     * rows. Only resetData empties it.
     */
    private HashSet<CheckBox> checkBoxes = new HashSet<>();

    public ChoiceListAdapter() {
        super(R.layout.item_choice_list);
    }

    @Override
    protected void convert(final MyViewHolder helper, final ChoiceListBean.CommentBean bean) {
        final CheckBox checkBox = helper.getView(R.id.cb_state);
        checkBoxes.add(checkBox);
        // The listener of the row this view showed before must not see the new state; the box
        // shows whether this row is chosen.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectedComments.contains(bean));
        final LinearLayout linearLayout = helper.getView(R.id.ll_layout);
        // The row view may be reused, so child rows left by an earlier bean are removed before new
        // ones are added.
        linearLayout.removeAllViews();
        String[] strings = bean.displayNames.split(",");
        String[] keys = bean.values.split(",");
        if (strings != null && keys != null) {
            // Names and values are paired by index up to the length of the shorter list. For
            // example, names "a,b,c" with values "1,2" give two child rows, and "c" is dropped.
            int length = strings.length;
            if (strings.length > keys.length) {
                length = keys.length;
            }
            for (int i = 0; i < length; i++) {
                // The child is inflated with no parent, so the layout parameters on its XML root
                // are not applied and the LinearLayout gives it default ones.
                View itemView = mLayoutInflater.inflate(R.layout.item_choice_child, null);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                TextView tvContent = itemView.findViewById(R.id.tv_content);
                tvName.setText(strings[i]);
                tvContent.setText(keys[i]);
                linearLayout.addView(itemView);
            }
        }
        // A tap anywhere on the row toggles the box, which then runs the listener below just as a
        // tap on the box would.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // selectedComments is cleared first, so after this branch at most this row's bean
                // is added back. Only boxes kept in checkBoxes are unticked. Rows that have not
                // been bound yet take their state from selectedComments when convert runs.
                if (!multiChoice) {//单选时，取消其他按钮的选中状态
                    selectedComments.clear();
                    for (CheckBox box : checkBoxes) {
                        box.setChecked(false);
                    }
                }
                // The loop above also unticks this box, so this call restores the state the user
                // chose.
                compoundButton.setChecked(isChecked);
                if (isChecked) {//选中时添加到数据集合里，取消选择时移除
                    selectedComments.add(bean);
                } else {
                    selectedComments.remove(bean);
                }
            }
        });
    }

    public boolean getMultiChoice() {
        return multiChoice;
    }

    /**
     * All rows are redrawn after the mode changes. Ticks already made stay in selectedComments, so
     * switching to single choice keeps several picks until the next tap clears them.
     */
    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Callers therefore see later ticks, and any change they
     * make affects what convert shows.
     */
    public List<ChoiceListBean.CommentBean> getSelectedComments() {
        return selectedComments;
    }

    /**
     * Replaces the list object that convert and the listeners use. Rows show the new list only
     * when they are bound again, because no refresh is requested here.
     */
    public void setSelectedComments(List<ChoiceListBean.CommentBean> selectedComments) {
        this.selectedComments = selectedComments;
    }

    /**
     * Both collections are emptied before setNewData rebinds the rows, so old ticks and old box
     * views do not carry over to the new rows.
     */
    public void resetData(List<ChoiceListBean.CommentBean> list) {
        selectedComments.clear();//清空已选择数据集
        checkBoxes.clear();
        setNewData(list);
    }

}
