/*
 * Fills the shared item_user_message row with a company notice: its title, release time and type,
 * with the department shown in the summary slot.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.CompanyMessageListBean;
import com.ixmenex.common.base.MyViewHolder;

public class CompanyMessageAdapter extends BaseQuickAdapter<CompanyMessageListBean.CompanyNewBean, MyViewHolder> {
    public CompanyMessageAdapter() {
        super(R.layout.item_user_message);
    }

    @Override
    protected void convert(MyViewHolder helper, CompanyMessageListBean.CompanyNewBean bean) {
        // A null type is shown as an empty string. The other fields are passed through unchanged.
        helper.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_notice_date, bean.releaseTime)
                .setText(R.id.tv_simple_content, bean.dept)
                .setText(R.id.tv_type, bean.type != null ? bean.type : "");
    }
}
