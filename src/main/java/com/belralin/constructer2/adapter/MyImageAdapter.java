/*
 * Shows images from plain URL strings. Each item_my_image row loads its string into one image view
 * through the holder's URL loader.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.ixmenex.common.base.MyViewHolder;

public class MyImageAdapter extends BaseQuickAdapter<String, MyViewHolder> {

    public MyImageAdapter() {
        super(R.layout.item_my_image);
    }

    @Override
    protected void convert(MyViewHolder helper, String url) {
        helper.setImageByUrl(mContext, R.id.iv_image, url);
    }
}
