/*
 * Lists flow comments. Each item_comment row shows the comment's Text, UserName and SignTime in
 * three text views, copied as they are.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.ixmenex.common.base.MyViewHolder;

public class NewFlowCommentAdapter extends BaseQuickAdapter<NewFlowButtonStatusBean.Comment, MyViewHolder> {

    public NewFlowCommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(MyViewHolder helper, NewFlowButtonStatusBean.Comment bean) {
        helper.setText(R.id.tv_content, bean.Text)
                .setText(R.id.tv_name, bean.UserName)
                .setText(R.id.tv_time, bean.SignTime);
    }
}
