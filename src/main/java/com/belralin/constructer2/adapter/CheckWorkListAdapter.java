/*
 * Fills one row of the item_check_work_list layout for each attendance punch record. The list
 * library inflates the row and then calls convert with that row's record.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.CheckWorkListBean;
import com.ixmenex.common.base.MyViewHolder;

public class CheckWorkListAdapter extends BaseQuickAdapter<CheckWorkListBean.CheckWorkRecordBean, MyViewHolder> {
    public CheckWorkListAdapter() {
        super(R.layout.item_check_work_list);
    }

    @Override
    protected void convert(MyViewHolder helper, CheckWorkListBean.CheckWorkRecordBean bean) {
        // The punch date and the check-in and check-out times and places are copied unchanged into
        // five text views. The check-out place comes from the field checkPlace, and the check-in
        // place comes from checkInPlace.
        helper.setText(R.id.tv_time, bean.punchCardDate)
                .setText(R.id.tv_check_in_time, bean.checkInTime)
                .setText(R.id.tv_check_in_adress, bean.checkInPlace)
                .setText(R.id.tv_check_out_time, bean.checkOutTime)
                .setText(R.id.tv_check_out_adress, bean.checkPlace);
    }
}
