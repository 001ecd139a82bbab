/*
 * Shows a form for one child table record and posts it. On start the presenter is asked for the
 * table definition using the workItemId and childType extras, and returnGetChildTable builds one
 * row per field in ll_layout; each editable row writes user input straight back into its field's
 * Value. Choice fields open either a bottom dialog or ChoiceListActivity, whose result comes back
 * through onActivityResult. The confirm click checks required fields and posts the values as JSON
 * to the bean's saveUrl, and returnSaveChildTable hands the new id and the bean back to the caller
 * before closing.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.otherbean.NewFlowItemBean;
import com.belralin.constructer2.mvp.contract.ChildTableContract;
import com.belralin.constructer2.mvp.model.ChildTableModel;
import com.belralin.constructer2.mvp.presenter.ChildTablePresenter;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ixmenex.common.commonutils.JsonUtils;
import com.ixmenex.common.commonutils.TimeUtil;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.picker.BottomSelectDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 子表
 */
public class ChildTableActivity extends MyActivity<ChildTablePresenter, ChildTableModel> implements ChildTableContract.View {

    /**
     * Filled by the generated view binder; its back action closes the activity without setting a
     * result.
     */
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    /**
     * Definition returned by the presenter; its fields list is the only store of form values,
     * written by every row's listener and read on save. It stays null until the load response
     * arrives.
     */
    private ChildTableBean childTableBean;
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;

    /**
     * Ten 365-day years in milliseconds: 10*365*24*60*60 = 315,360,000 fits in an int, and the
     * final 1000L widens the product to a long, 315,360,000,000. The date picker allows this far
     * before and after the current time.
     */
    private long dateRangeMillis = 10 * 365 * 24 * 60 * 60 * 1000L;

    /**
     * Checks the loaded definition, stops at the first required field whose value is empty, and
     * otherwise builds a flat JSON object of DataFieldName to Value. For fields a="x" and b="y"
     * the body is {"a":"x","b":"y"}. The post goes through the presenter, whose success path ends
     * in returnSaveChildTable.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // A save before the load response, or after a response without fields or a save URL,
            // is refused with a toast.
            if (childTableBean == null || childTableBean.fields == null || TextUtils.isEmpty(childTableBean.saveUrl)) {
                showShortToast("未获取到数据，请退出重进");
                return;
            }
            String jsonParam = "{";
            for (int j = 0; j < childTableBean.fields.size(); j++) {
                // String.valueOf turns a null DataFieldName into the key "null" instead of
                // failing.
                NewFlowButtonStatusBean.FieldBean fieldBean = childTableBean.fields.get(j);
                // Validation runs inside the same loop, in field order, so nothing is posted if
                // any required field is empty, hidden ones included.
                if (fieldBean.Required && TextUtils.isEmpty(fieldBean.Value)) {
                    showShortToast(fieldBean.DisplayName + "不能为空");
                    return;
                }
                // 转义字段名与值，避免引号等字符破坏 JSON
                jsonParam += JSONObject.quote(String.valueOf(fieldBean.DataFieldName)) + ":"
                        + JSONObject.quote(fieldBean.Value) + ",";
            }
            // An unset value goes out as "". Without fields the body is {}.
            if (jsonParam.endsWith(",")) {
                // Drops the comma left after the last field.
                jsonParam = jsonParam.substring(0, jsonParam.length() - 1);
            }
            jsonParam += "}";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
            mPresenter.postSaveChildTableReq(childTableBean.saveUrl, requestBody);
        }
    }


    /**
     * Opens the form for a result; id travels as workItemId and oid as childType, the two extras
     * the load request reads back. The caller gets the saved id and bean under requestCode.
     */
    public static void start(Activity context, String id, String oid, int requestCode) {
        Intent intent = new Intent(context, ChildTableActivity.class);
        intent.putExtra("workItemId", id);
        intent.putExtra("childType", oid);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_table;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model so its responses can reach
        // returnGetChildTable and returnSaveChildTable.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
        setupTitleBar();
        registerExitEvent();
    }

    private void registerExitEvent() {
        // Loads the child table definition with the extras written by start; the answer arrives in
        // returnGetChildTable. A missing extra is passed on as null.
        mPresenter.getChildTableReq(getIntent().getStringExtra("workItemId"), getIntent().getStringExtra("childType"));
    }

    private void setupTitleBar() {
        // Fixed title; back closes the activity with no result set.
        titleBar.setTitleText("新建");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 is the one the select-field clicks below pass to
        // ChoiceListActivity.start, so only those picker results are handled here.
        if (resultCode == RESULT_OK && requestCode == 4 && data != null) {
            // The multi flag picks which pair of field types is filled: SingleSelectName with
            // SingleSelectId, or MultipleSelectNames with MultipleSelectIds.
            boolean mutiSelect = data.getBooleanExtra("isMutiSelect", false);
            String type = "SingleSelectName";
            String id = "SingleSelectId";
            if (mutiSelect) {
                type = "MultipleSelectNames";
                id = "MultipleSelectIds";
            }
            // The index is the field position sent with the request; a missing extra falls back to
            // field 0.
            int textViewindex = data.getIntExtra("index", 0);
            String ids = data.getStringExtra("ids");
            String names = data.getStringExtra("names");

            if (childTableBean != null && childTableBean.fields != null) {
                // Scanning starts at the picked field and stops at the first id field. Example: a
                // single select at index 2 with fields 2=SingleSelectName and 3=SingleSelectId
                // sets field 2 to the names and field 3 to the ids, then breaks.
                for (int i = textViewindex; i < childTableBean.fields.size(); i++) {
                    NewFlowButtonStatusBean.FieldBean fieldBean = childTableBean.fields.get(i);
                    // The picked field gets the names, and the first field of the matching id type
                    // after it gets the ids; other select fields keep their values.
                    if (i == textViewindex && type.equals(fieldBean.Type)) {
                        fieldBean.Value = names;
                    }
                    if (id.equals(fieldBean.Type)) {
                        fieldBean.Value = ids;
                        break;
                    }
                }
            }
            // Every field adds exactly one child to ll_layout, so the field index is also the
            // child index; the names are shown on that row's choice text, and a row without
            // tv_choice_name throws and is only logged.
            if (ll_layout.getChildCount() > textViewindex) {
                try {
                    View childAt = ll_layout.getChildAt(textViewindex);
                    TextView textView = childAt.findViewById(R.id.tv_choice_name);
                    textView.setText(names);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void returnGetChildTable(ChildTableBean bean) {
        childTableBean = bean;
        if (bean == null || bean.fields == null)
            return;
        // Clears rows from an earlier response so child indexes start again at 0.
        ll_layout.removeAllViews();

        for (int i = 0; i < bean.fields.size(); i++) {
            NewFlowButtonStatusBean.FieldBean fieldBean = bean.fields.get(i);
            View v = null;
            // Each editable type gets its own input row; a non-editable field of a known type
            // falls back to addFieldView, and an unknown type gets an empty Space so later indexes
            // still match fields. Hidden fields are still added, as GONE rows.
            switch (fieldBean.Type) {
                case "ShortString":
                case "String":
                case "Money":
                case "Int":
                case "Double":
                    // Text-like types use an EditText; String gets three lines and the numeric
                    // types get digit-only key listeners.
                    if (fieldBean.Editable) {
                        v = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
                        // 依据可见否显示
                        v.setVisibility(fieldBean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText(fieldBean.DisplayName);
                        TextView tv_star1 = v.findViewById(R.id.tv_star);
                        tv_star1.setVisibility(fieldBean.Required ? View.VISIBLE : View.GONE);
                        EditText editText = v.findViewById(R.id.et_name);
                        editText.setText(fieldBean.Value == null ? "" : fieldBean.Value);
                        editText.setEnabled(fieldBean.Editable);
                        switch (fieldBean.Type) {
                            case "String":
                                editText.setMinLines(3);
                                break;
                            case "Money":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // DigitsKeyListener takes (sign, decimal): Money allows a decimal
                                // point without a sign, Int allows neither, Double allows both.
                                editText.setKeyListener(new DigitsKeyListener(false, true));
                                break;
                            case "Int":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(new DigitsKeyListener(false, false));
                                break;
                            case "Double":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(new DigitsKeyListener(true, true));
                                break;
                        }
                        editText.setHint("请输入");
                        // The index is captured so each watcher writes to its own field in
                        // childTableBean.
                        final int finalI = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Every edit overwrites the field's Value, which is what onClick
                                // serializes; the row keeps no separate copy.
                                childTableBean.fields.get(finalI).Value = editText.getText().toString();
                            }
                        });
                        ll_layout.addView(v);
                    } else {
                        addFieldView(fieldBean);
                    }
                    break;
                case "DateTime":
                    if (fieldBean.Editable) {
                        v = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        // 依据可见否显示
                        v.setVisibility(fieldBean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText(fieldBean.DisplayName);
                        TextView tv_star1 = v.findViewById(R.id.tv_star);
                        tv_star1.setVisibility(fieldBean.Required ? View.VISIBLE : View.GONE);
                        TextView textView = v.findViewById(R.id.tv_choice_name);
                        // DateTime rows show the stored value as text and change it only through
                        // the picker.
                        textView.setText(fieldBean.Value);
                        final int finalI = i;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new dialog is built on each tap, so its range is ten years
                                // either side of the tap time and it opens on the current date.
                                TimePickerDialog mDialogYearMonthDay = new TimePickerDialog.Builder()
                                        .setCancelStringId("取消")
                                        .setSureStringId("确定")
                                        .setYearText("年")
                                        .setMonthText("月")
                                        .setDayText("日")
                                        .setHourText("时")
                                        .setMinuteText("分")
                                        .setCyclic(true)
                                        .setMinMillseconds(System.currentTimeMillis() - dateRangeMillis)
                                        .setMaxMillseconds(System.currentTimeMillis() + dateRangeMillis)
                                        .setCurrentMillseconds(System.currentTimeMillis())
                                        .setThemeColor(getResources().getColor(R.color.common_light_blue))
                                        .setType(Type.YEAR_MONTH_DAY)
                                        .setTitleStringId("")
                                        .setWheelItemTextNormalColor(getResources().getColor(R.color.default_text_color))
                                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.common_light_blue))
                                        .setWheelItemTextSize(12)
                                        .setCallBack(new OnDateSetListener() {
                                            @Override
                                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                                // The picked time is stored as a year-month-day
                                                // string, both on screen and in the field's Value.
                                                String format = TimeUtil.getStringByFormat(millseconds, TimeUtil.dateFormatYMD);
                                                textView.setText(format);
                                                childTableBean.fields.get(finalI).Value = format;
                                            }
                                        })
                                        .build();
                                mDialogYearMonthDay.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
                            }
                        });
                        ll_layout.addView(v);
                    } else {
                        addFieldView(fieldBean);
                    }
                    break;
                case "Radio":
                case "checkbox":
                case "SingleSelectName":
                case "MultipleSelectNames":
                    if (fieldBean.Editable) {
                        v = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        // 依据可见否显示
                        v.setVisibility(fieldBean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText(fieldBean.DisplayName);
                        TextView tv_star1 = v.findViewById(R.id.tv_star);
                        tv_star1.setVisibility(fieldBean.Required ? View.VISIBLE : View.GONE);
                        TextView textView = v.findViewById(R.id.tv_choice_name);
                        textView.setText(fieldBean.Value);
                        final int finalI = i;
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Radio and checkbox options come from the field's DefaultValue
                                // split on commas; the two select types open ChoiceListActivity
                                // instead.
                                switch (fieldBean.Type) {
                                    case "Radio":
                                    case "checkbox":
                                        String[] split = fieldBean.DefaultValue.split(",");
                                        List<NewFlowItemBean> items = new ArrayList<>();
                                        for (String s : split) {
                                            NewFlowItemBean newFlowItemBean = new NewFlowItemBean(s);
                                            items.add(newFlowItemBean);
                                        }
                                        // checkbox opens the dialog in multi-select mode, Radio in
                                        // single-select mode.
                                        BottomSelectDialog dialog = new BottomSelectDialog()
                                                .setMode("checkbox".equals(fieldBean.Type) ?
                                                        BottomSelectDialog.SelectMode.MUTILE : BottomSelectDialog.SelectMode.SINGLE)
                                                .setItems(items)
                                                .setSelectListener(new BottomSelectDialog.SelectListener<NewFlowItemBean>() {
                                                    @Override
                                                    public void onSelected(List<NewFlowItemBean> seletedItems) {
                                                        // Radio keeps the first selected name; checkbox
                                                        // joins all names with commas, so A and B give "A,B"
                                                        // once the trailing comma is cut.
                                                        String s = "";
                                                        switch (fieldBean.Type) {
                                                            case "Radio":
                                                                s = seletedItems.get(0).name;
                                                                break;
                                                            case "checkbox":
                                                                for (NewFlowItemBean seletedItem : seletedItems) {
                                                                    s += seletedItem.name + ",";
                                                                }
                                                                if (!TextUtils.isEmpty(s)) {
                                                                    s = s.substring(0, s.length() - 1);
                                                                }
                                                                break;
                                                        }
                                                        textView.setText(s);
                                                        childTableBean.fields.get(finalI).Value = s;
                                                    }
                                                });
                                        dialog.show(getSupportFragmentManager(), "SelectFragmentDialog");
                                        break;
                                    case "SingleSelectName":
                                    case "MultipleSelectNames":
                                        // Sends the options, the multi flag, the field index and
                                        // request code 4; the chosen names and ids come back
                                        // through onActivityResult.
                                        ChoiceListActivity.start(ChildTableActivity.this, fieldBean.DefaultValue, "MultipleSelectNames".equals(fieldBean.Type), finalI, 4);
                                        break;
                                }
                            }
                        });
                        ll_layout.addView(v);
                    } else {
                        addFieldView(fieldBean);
                    }
                    break;
                default:
                    ll_layout.addView(new Space(this));
            }
        }
    }

    @Override
    public void returnSaveChildTable(ResponseBody body) {
        if (body != null) {
            try {
                // The body text is read once into a local, since an OkHttp body can be consumed
                // only once, and the id is taken from it.
                String string = body.string();
                Intent intent = new Intent();
                intent.putExtra("id", JsonUtils.getValue(string, "id"));
                intent.putExtra("ChildTableBean", childTableBean);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("保存失败");
            }
        }
    }

    /**
     * Read-only row for a non-editable field: the same text layout, with the value in a disabled
     * EditText and no listener, so its Value is posted unchanged on save.
     */
    private void addFieldView(NewFlowButtonStatusBean.FieldBean fieldBean) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
        // 依据可见否显示
        v.setVisibility(fieldBean.Visible ? View.VISIBLE : View.GONE);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(fieldBean.DisplayName);
        TextView tv_star = v.findViewById(R.id.tv_star);
        tv_star.setVisibility(fieldBean.Required ? View.VISIBLE : View.GONE);
        EditText editText = v.findViewById(R.id.et_name);
        editText.setText(fieldBean.Value == null ? "" : fieldBean.Value);
        editText.setEnabled(fieldBean.Editable);
        ll_layout.addView(v);
    }

}
