/*
 * Shows the left column of flow packages, with one display name per row. The selected row is drawn
 * on white in the default text color, and every other row is drawn on a transparent background in
 * gray.
 */
package com.belralin.constructer2.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.FlowBean;
import com.ixmenex.common.base.MyViewHolder;

public class NewFlowLeftAdapter extends BaseQuickAdapter<FlowBean.WorkFlowPackageBean, MyViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;//已选择的item位置

    public NewFlowLeftAdapter() {
        super(R.layout.item_new_flow_main_left);
    }

    @Override
    protected void convert(MyViewHolder helper, FlowBean.WorkFlowPackageBean bean) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setText(bean.packageDisplayName);//显示流程名称
        // The check compares against the holder's current adapter position, so the highlight
        // follows a row's place in the list rather than its bean.
        if (selectedPosition == helper.getAdapterPosition()) {//点击选择的item背景颜色为白色，未被选择的为透明
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            textView.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
        }
    }

    /**
     * Every row is redrawn, so the old row loses its highlight and the new one gains it. A
     * position outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
