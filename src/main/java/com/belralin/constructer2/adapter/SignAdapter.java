/*
 * Lists signature images. Each row shows one picture loaded from its URL and a box that marks the
 * default signature.
 */
package com.belralin.constructer2.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.SignListBean;
import com.ixmenex.common.base.MyViewHolder;
import com.ixmenex.common.commonutils.ImageLoaderUtils;

import net.qiujuer.genius.ui.widget.CheckBox;

public class SignAdapter extends BaseQuickAdapter<SignListBean.SignBean, MyViewHolder> {

    public SignAdapter() {
        super(R.layout.item_sign);
    }

    @Override
    protected void convert(MyViewHolder helper, SignListBean.SignBean bean) {
        ImageView imageView = helper.getView(R.id.iv_sign_image);
        ImageLoaderUtils.display(mContext, imageView, bean.url);
        // The box comes from the Genius UI widget library and only reflects defaultSign. No
        // listener is set, so ticking it does not change the bean.
        CheckBox checkBox = helper.getView(R.id.cb_state);
        checkBox.setChecked(bean.defaultSign);
    }
}
