/*
 * Shows the attendance menu entries. Each entry's title goes into the row's text view, and its
 * type code picks the icon drawn beside it.
 */
package com.belralin.constructer2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.CheckWorkMenuBean;
import com.ixmenex.common.base.MyViewHolder;

public class CheckWorkMenuAdapter extends BaseQuickAdapter<CheckWorkMenuBean, MyViewHolder> {
    public CheckWorkMenuAdapter() {
        super(R.layout.item_check_work_menu);
    }

    @Override
    protected void convert(MyViewHolder helper, CheckWorkMenuBean bean) {
        helper.setText(R.id.tv_title, bean.title);
        // The type is matched exactly against four codes, and each code sets its own drawable. Any
        // other code leaves the image view as it was. A null type throws a NullPointerException,
        // because a Java switch on a String rejects null.
        switch (bean.type) {
            case "DKJL":
                helper.setImageResource(R.id.iv_image, R.drawable.ic_check_work_dkjl);
                break;
            case "BKSH":
                helper.setImageResource(R.id.iv_image, R.drawable.ic_check_work_bksh);
                break;
            case "WYBK":
                helper.setImageResource(R.id.iv_image, R.drawable.ic_check_work_wybk);
                break;
            case "WYDK":
                helper.setImageResource(R.id.iv_image, R.drawable.ic_check_work_wydx);
                break;
        }
    }
}
