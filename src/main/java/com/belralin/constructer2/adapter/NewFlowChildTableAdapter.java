/*
 * Shows the rows of a child table in a new flow form and builds a comma-separated list of their
 * ids. convert rebuilds each row as one-line text views for its visible fields and routes
 * delete-button taps through the adapter. writeIds stores the ids of the current rows into a form
 * field.
 */
package com.belralin.constructer2.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.ixmenex.common.base.MyViewHolder;

import java.util.List;

public class NewFlowChildTableAdapter extends BaseQuickAdapter<ChildTableBean, MyViewHolder> {

    public NewFlowChildTableAdapter() {
        super(R.layout.item_child_table_swipe);
    }

    @Override
    protected void convert(MyViewHolder helper, ChildTableBean bean) {
        LinearLayout linearLayout = helper.getView(R.id.ll_child_layout);
        // The holder may be reused, so text views from an earlier row are removed before the
        // fields are added again.
        linearLayout.removeAllViews();
        List<NewFlowButtonStatusBean.FieldBean> fieldBeans = bean.fields;
        for (int i = 0; i < fieldBeans.size(); i++) {
            NewFlowButtonStatusBean.FieldBean fieldBean = fieldBeans.get(i);
            if (fieldBean.Visible) {//当Visible为true时添加，否则不添加
                TextView textView = new TextView(mContext);
                // Each label and value are joined with three spaces and cut with an ellipsis so
                // they fit on one line.
                textView.setText(fieldBean.DisplayName + "   " + fieldBean.Value);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                linearLayout.addView(textView);
            }
        }
        // Taps on the delete button go to the adapter's item child click listener.
        helper.addOnClickListener(R.id.btn_delete);
    }

    /** Writes the rows' ids, comma separated, into the first field of the type, as adding a row does. */
    public void writeIds(List<NewFlowButtonStatusBean.FieldBean> fields, String type) {
        // Rows with ids 7 and 9 give "7,9". An empty list leaves an empty string, which is still
        // written.
        String ids = "";
        for (ChildTableBean row : getData()) {
            ids += (ids.isEmpty() ? "" : ",") + row.myid;
        }
        // Only the first field whose Type equals the given type is written. If no field matches,
        // nothing changes.
        for (NewFlowButtonStatusBean.FieldBean fieldBean : fields) {
            if (type.equals(fieldBean.Type)) {
                fieldBean.Value = ids;
                break;
            }
        }
    }
}
