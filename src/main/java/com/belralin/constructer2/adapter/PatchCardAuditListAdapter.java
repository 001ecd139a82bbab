/*
 * Lists the approvals of patch-card requests, one item_patch_card_audit row each.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.PatchCardAuditBean;
import com.ixmenex.common.base.MyViewHolder;

public class PatchCardAuditListAdapter extends BaseQuickAdapter<PatchCardAuditBean.RepairCheckWorkApprovalBean, MyViewHolder> {
    public PatchCardAuditListAdapter() {
        super(R.layout.item_patch_card_audit);
    }

    @Override
    protected void convert(MyViewHolder helper, PatchCardAuditBean.RepairCheckWorkApprovalBean bean) {
        // The approval department fills the title view, the approval time fills the time view, and
        // the approval name fills the content view.
        helper.setText(R.id.tv_title, bean.repairCheckApprovalDept)
                .setText(R.id.tv_time, bean.repairCheckApprovalTime)
                .setText(R.id.tv_content, bean.repairCheckApprovalName);
    }
}
