/*
 * Lists patch-card requests, showing each one's text and time, and colors the text by its status.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.PatchCardBean;
import com.ixmenex.common.base.MyViewHolder;

public class PatchCardListAdapter extends BaseQuickAdapter<PatchCardBean.RepairCheckListBean, MyViewHolder> {
    public PatchCardListAdapter() {
        super(R.layout.item_patch_card_list);
    }

    @Override
    protected void convert(MyViewHolder helper, PatchCardBean.RepairCheckListBean bean) {
        helper.setText(R.id.tv_name, bean.repairCheckText)
                .setText(R.id.tv_time, bean.repairCheckTime)
                .setTextColor(R.id.tv_name,
                        "1".equals(bean.repairCheckStatu) ? mContext.getResources().getColor(R.color.green) :
                                "2".equals(bean.repairCheckStatu) ? mContext.getResources().getColor(R.color.common_light_blue) :
                                        mContext.getResources().getColor(R.color.default_text_color));
    }
}
