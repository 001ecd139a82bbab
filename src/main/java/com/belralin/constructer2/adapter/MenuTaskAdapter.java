/*
 * Lists the to-do work items shown on the menu screen, one item_menu_task row each.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.MenuListBean;
import com.ixmenex.common.base.MyViewHolder;

public class MenuTaskAdapter extends BaseQuickAdapter<MenuListBean.WorkTodoBean, MyViewHolder> {
    public MenuTaskAdapter() {
        super(R.layout.item_menu_task);
    }

    @Override
    protected void convert(MyViewHolder helper, MenuListBean.WorkTodoBean bean) {
        // The work type fills the title view, the work title fills the content view, and the
        // launch time fills the time view.
        helper.setText(R.id.tv_title, bean.workType)
                .setText(R.id.tv_content, bean.workTitle)
                .setText(R.id.tv_time, bean.workLaunchTime);
    }
}
