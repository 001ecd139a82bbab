/*
 * Lists the child flows of the chosen package. Each item_new_flow_main_right row shows only that
 * child flow's display name.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.ChildFlowBean;
import com.ixmenex.common.base.MyViewHolder;

public class NewFlowRightAdapter extends BaseQuickAdapter<ChildFlowBean.WorkFlowInfoBean, MyViewHolder> {

    public NewFlowRightAdapter() {
        super(R.layout.item_new_flow_main_right);
    }

    @Override
    protected void convert(MyViewHolder helper, ChildFlowBean.WorkFlowInfoBean bean) {
        helper.setText(R.id.tv_name, bean.displayName);//显示子流程的名称
    }
}
