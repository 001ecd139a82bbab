/*
 * Shows menu entries in item_menu_list rows, each with an icon and a title.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.MenuListBean;
import com.ixmenex.common.base.MyViewHolder;

public class MenuListAdapter extends BaseQuickAdapter<MenuListBean.MenuBean, MyViewHolder> {
    public MenuListAdapter() {
        super(R.layout.item_menu_list);
    }

    @Override
    protected void convert(MyViewHolder helper, MenuListBean.MenuBean bean) {
        // The icon is loaded from its URL through the holder, which is given the adapter's
        // context. The title is set in the same chained call.
        helper.setImageByUrl(mContext, R.id.iv_image, bean.icon_url)
                .setText(R.id.tv_title, bean.title);
    }
}
