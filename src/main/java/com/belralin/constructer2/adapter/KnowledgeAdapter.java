/*
 * Lists knowledge files by name. Each item_knowledge row shows only its bean's file name, in the
 * title view, and has no click handling of its own.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.KnowledgeListBean;
import com.ixmenex.common.base.MyViewHolder;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeListBean.KnowledgesBean, MyViewHolder> {
    public KnowledgeAdapter() {
        super(R.layout.item_knowledge);
    }

    @Override
    protected void convert(MyViewHolder helper, KnowledgeListBean.KnowledgesBean bean) {
        helper.setText(R.id.tv_title, bean.fileName);
    }
}
