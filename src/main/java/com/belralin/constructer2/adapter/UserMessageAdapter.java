/*
 * Fills the shared item_user_message row with a personal message: its title, send time, content
 * and type.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.MessageListBean;
import com.ixmenex.common.base.MyViewHolder;

public class UserMessageAdapter extends BaseQuickAdapter<MessageListBean.PersonalNewBean, MyViewHolder> {
    public UserMessageAdapter() {
        super(R.layout.item_user_message);
    }

    @Override
    protected void convert(MyViewHolder helper, MessageListBean.PersonalNewBean bean) {
        // A null type is shown as an empty string. The title, send time and content are passed
        // through unchanged.
        helper.setText(R.id.tv_title, bean.title)
                .setText(R.id.tv_notice_date, bean.sendTime)
                .setText(R.id.tv_simple_content, bean.content)
                .setText(R.id.tv_type, bean.type != null ? bean.type : "");
    }
}
