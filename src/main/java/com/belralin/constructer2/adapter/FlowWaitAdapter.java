/*
 * Lists pending workflow items, with one item_flow_wait row for each to-do bean.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.FlowWaitBean;
import com.ixmenex.common.base.MyViewHolder;

public class FlowWaitAdapter extends BaseQuickAdapter<FlowWaitBean.WorkFlowToDoBean, MyViewHolder> {
    public FlowWaitAdapter() {
        super(R.layout.item_flow_wait);
    }

    @Override
    protected void convert(MyViewHolder helper, FlowWaitBean.WorkFlowToDoBean bean) {
        // The work type fills the title view, and the work title fills the content view beside the
        // launch time.
        helper.setText(R.id.tv_title, bean.workType)
                .setText(R.id.tv_time, bean.workLaunchTime)
                .setText(R.id.tv_content, bean.workTitle);
    }
}
