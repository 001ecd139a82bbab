/*
 * Builds and submits a dynamic form for starting a workflow. initData requests the field list for
 * the workflow named in the start extras, and returnGetNewFlowButtonStatus adds one row per field
 * to ll_layout, each editor writing its input into buttonStatus.fields at that field's index.
 * Choice lists, child tables and pictures are picked in other screens and return through
 * onActivityResult by request code. Confirming clones buttonStatus into flowToSubmit, checks
 * required fields, uploads only pictures missing from uploadedMedia, merges the returned file ids
 * and names, and posts the fields; returnConfirmFlow may ask for a participant and post again.
 */
package com.belralin.constructer2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belralin.constructer2.R;
import com.belralin.constructer2.adapter.MyImageAdapter;
import com.belralin.constructer2.adapter.NewFlowChildTableAdapter;
import com.belralin.constructer2.adapter.NewFlowCommentAdapter;
import com.belralin.constructer2.bean.ChildTableBean;
import com.belralin.constructer2.bean.ConfirmFlowRspBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.bean.otherbean.NewFlowItemBean;
import com.belralin.constructer2.mvp.contract.NewFlowContract;
import com.belralin.constructer2.mvp.model.NewFlowModel;
import com.belralin.constructer2.mvp.presenter.NewFlowPresenter;
import com.belralin.constructer2.widgets.ChoosePhotoDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.adapter.GridImageAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.j.e;
import com.luck.picture.lib.manager.FullyGridLayoutManager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.ixmenex.common.commonutils.TimeUtil;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.picker.BottomSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 新流程
 */

public class NewFlowActivity extends MyActivity<NewFlowPresenter, NewFlowModel> implements NewFlowContract.View {
    /**
     * Filled by NewFlowActivity$$ViewBinder when the activity binds; initTitleBar sets its text
     * and back action.
     */
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    /**
     * Holds the form rows. returnGetNewFlowButtonStatus adds exactly one child per field, so child
     * i belongs to field i, and the choice-list result in onActivityResult relies on that to find
     * the row to update.
     */
    @Bind(R.id.ll_layout)
    LinearLayout ll_layout;
    /**
     * Latest field list from the presenter, or null before it arrives. Row listeners write user
     * input into its fields by index, so the list must keep its order while the rows are on
     * screen.
     */
    private NewFlowButtonStatusBean buttonStatus;
    /**
     * Taken from buttonStatus.myclone() on each confirm; validation, the file id and name merge in
     * returnUploadFile, and submitFlow all read this value rather than buttonStatus.
     */
    private NewFlowButtonStatusBean flowToSubmit;

    /**
     * Adapter of the editable picture grid; null until an AttachmentName field is built as
     * editable, which is why the picture result in onActivityResult checks it first.
     */
    private GridImageAdapter imageAdapter;
    /**
     * Row list of the first child table; it is replaced with an empty adapter whenever the form is
     * rebuilt and filled from request code 5 in onActivityResult (the second table uses code 6).
     */
    private NewFlowChildTableAdapter childTable1Adapter;
    private NewFlowChildTableAdapter childTable2Adapter;
    /**
     * Half-width of the date picker's range. 10 * 365 * 24 * 60 * 60 = 315,360,000 still fits in
     * an int, and the final 1000l makes the product the long 315,360,000,000 ms; leap days are not
     * counted.
     */
    private long tenYearsMillis = 10 * 365 * 24 * 60 * 60 * 1000l;
    /**
     * Every picture in the editable grid, in display order: paths loaded from AttachmentId's
     * DefaultValue first, then pictures picked later. The grid adapter and the preview calls are
     * given this same list.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Both lists start from the same loaded items, and after an upload the new ones are appended
     * in selection order, which keeps these items at the front of selectedMedia as the delete
     * guard assumes.
     */
    private List<LocalMedia> uploadedMedia = new ArrayList<>();//已上传的图片
    /**
     * Chooses the request in submitFlow: true saves a draft, false confirms; onClick sets it to
     * false before each confirm.
     */
    private boolean isDraft;//是否是保存草稿
    /**
     * Cap on pictures in the grid; the pickers ask only for the room left, so with 3 already
     * selected the user can add 1 more.
     */
    private int maxPictureCount = 4;

    /**
     * Debounced by the view binder. Each press starts the confirm pipeline from scratch: clone,
     * validate, upload new pictures, then submit once the upload result arrives.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://提交
                // Both stay null until returnGetNewFlowButtonStatus has run with a usable list, so
                // an early press only shows a toast.
                if (buttonStatus == null || buttonStatus.fields == null) {
                    showShortToast("未获取到数据，请退出重进");
                    return;
                }
                // Later steps work on this copy; returnUploadFile writes the uploaded attachment
                // values into its fields.
                flowToSubmit = buttonStatus.myclone();
                isDraft = false;
                //1.校验所有字段
                if (!validateFields(flowToSubmit)) return;
                //2.上传附件，附件上传成功后再填写fileId和fileName
                uploadAttachments();
                break;
        }
    }

    /**
     * workflowPackage and workflowName pick the definition fetched in registerExitEvent;
     * displayName only feeds the title text.
     */
    public static void start(Context context,
                             String workflowPackage,
                             String workflowName,
                             String displayName) {
        Intent intent = new Intent(context, NewFlowActivity.class);
        intent.putExtra("workflowPackage", workflowPackage);
        intent.putExtra("workflowName", workflowName);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        // Connects presenter, view and model; the presenter's replies come back through the
        // return* methods of this class.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_flow;
    }

    /**
     * Title first, then the field request; the form stays empty until returnGetNewFlowButtonStatus
     * is called.
     */
    @Override
    public void initData() {
        initTitleBar();

        registerExitEvent();
    }

    /**
     * Requests the field definitions for the workflow package and name passed to start; the reply
     * arrives in returnGetNewFlowButtonStatus.
     */
    private void registerExitEvent() {
        mPresenter.getNewFlowButtonStatusReq(getIntent().getStringExtra("workflowPackage"),
                getIntent().getStringExtra("workflowName"));
    }

    private void initTitleBar() {
        String displayName = getIntent().getStringExtra("displayName");
        // A displayName of "Leave" gives "新建Leave"; a null or empty one gives "新建流程".
        String title = TextUtils.isEmpty(displayName) ? "新建流程" : "新建" + displayName;
        titleBar.setTitleText(title);
        // Back only finishes the screen; nothing typed is saved.
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Rebuilds the form from result. buttonStatus is replaced first, even with null, so a bad
     * result also blocks submitting through onClick's check. Each field type gets its own row, and
     * non-editable text, choice, date and attachment id fields fall back to addReadOnlyField.
     */
    @Override
    public void returnGetNewFlowButtonStatus(NewFlowButtonStatusBean result) {
        buttonStatus = result;
        // A null result or list returns before the rows are cleared, so any earlier rows stay on
        // screen.
        if (result == null || result.fields == null) return;
        // Clears rows from an earlier result so a repeated call does not duplicate the form.
        ll_layout.removeAllViews();
        for (int i = 0; i < result.fields.size(); i++) {
            final NewFlowButtonStatusBean.FieldBean field = result.fields.get(i);
            // Copied into an effectively final local for the listeners; they write into
            // buttonStatus.fields.get(position), which is looked up again each time they fire.
            int position = i;

            // A string switch throws NullPointerException when field.Type is null, so every field
            // needs a type.
            switch (field.Type) {
                case "ShortString":
                case "String":
                case "Money":
                case "Int":
                case "Double":
                    // These types are checked again by the inner switch below to set the keyboard
                    // and line count.
                    if (field.Editable) {
                        View textInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
                        // Hidden fields still get a row, only set to GONE, which keeps child
                        // indexes aligned with field indexes; validateFields also skips them.
                        textInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) textInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        textInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        EditText editText = textInflate.findViewById(R.id.et_name);
                        // setText runs before the TextWatcher is added, so showing the stored
                        // value does not write it back.
                        editText.setText(field.Value == null ? "" : field.Value);
                        editText.setEnabled(field.Editable);

                        // ShortString matches no case and keeps the layout's own input settings.
                        switch (field.Type) {
                            case "String":
                                editText.setMinLines(3);
                                break;
                            case "Int":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // DigitsKeyListener(sign, decimal) with neither allowed, so only
                                // 0-9 can be typed.
                                editText.setKeyListener(new DigitsKeyListener(false, false));//非负整数
                                break;
                            case "Double":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // Both a sign and a decimal point are allowed, e.g. "-3.5".
                                editText.setKeyListener(new DigitsKeyListener(true, true));//有符号小数
                                break;
                            case "Money":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                // A decimal point but no sign, e.g. "12.50".
                                editText.setKeyListener(new DigitsKeyListener(false, true));//非负小数
                                break;
                        }
                        editText.setHint("请输入");
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                // Stores the whole text on every edit; an emptied box stores "",
                                // which validateFields treats as missing.
                                buttonStatus.fields.get(position).Value = editText.getText().toString();
                            }
                        });
                        ll_layout.addView(textInflate);
                    } else {
                        addReadOnlyField(field);
                    }
                    break;

                // Radio and checkbox choose from a bottom dialog built from DefaultValue; the two
                // select-name types open ChoiceListActivity instead.
                case "Radio"://单选（弹框）
                case "checkbox"://多选（弹框）
                case "SingleSelectName"://单选（非弹框）
                case "MultipleSelectNames"://多选（非弹框）

                    if (field.Editable) {
                        View choicedInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        choicedInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) choicedInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        choicedInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        final TextView tv_name = choicedInflate.findViewById(R.id.tv_choice_name);
                        // Shows the stored selection; the field's Value changes only when a new
                        // choice is made.
                        tv_name.setText(field.Value);
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (field.Type) {
                                    case "Radio"://单选（弹框）
                                    case "checkbox"://多选（弹框）
                                        // DefaultValue holds the options as one comma list:
                                        // "A,B,C" gives three items.
                                        String[] split = field.DefaultValue.split(",");
                                        List<NewFlowItemBean> list = new ArrayList<>();
                                        for (String name : split) {
                                            list.add(new NewFlowItemBean(name));
                                        }
                                        // checkbox opens the dialog in multiple mode and Radio in
                                        // single mode; the choice comes back to onSelected.
                                        new BottomSelectDialog<NewFlowItemBean>()
                                                .setMode("checkbox".equals(field.Type) ?
                                                        BottomSelectDialog.SelectMode.MUTILE : BottomSelectDialog.SelectMode.SINGLE)
                                                .setItems(list)
                                                .setSelectListener(new BottomSelectDialog.SelectListener<NewFlowItemBean>() {
                                                    @Override
                                                    public void onSelected(List<NewFlowItemBean> selectedItemS) {
                                                        String name = "";
                                                        switch (field.Type) {
                                                            case "Radio"://单选（弹框）
                                                                // Radio keeps the first selected item's name.
                                                                name = selectedItemS.get(0).name;
                                                                break;
                                                            case "checkbox"://多选（弹框）
                                                                // checkbox joins the names: A and C give "A,C," and
                                                                // the trailing comma is cut to "A,C"; an empty
                                                                // selection leaves "".
                                                                for (NewFlowItemBean itemBean : selectedItemS) {
                                                                    name = name + itemBean.name + ",";
                                                                }
                                                                if (!TextUtils.isEmpty(name)) {
                                                                    name = name.substring(0, name.length() - 1);
                                                                }
                                                                break;
                                                        }
                                                        tv_name.setText(name);
                                                        // The shown text and the field's Value are updated
                                                        // together, so the next confirm clones the new
                                                        // choice.
                                                        buttonStatus.fields.get(position).Value = name;
                                                    }
                                                })
                                                .show(getSupportFragmentManager(), "SelectFragmentDialog");
                                        break;
                                    case "SingleSelectName"://单选（非弹框）
                                    case "MultipleSelectNames"://多选（非弹框）

                                        // Request code 4; position goes as the index that
                                        // onActivityResult uses to find this field and its row,
                                        // and the boolean tells the list whether several names may
                                        // be picked.
                                        ChoiceListActivity.start(NewFlowActivity.this, field.DefaultValue,
                                                "MultipleSelectNames".equals(field.Type), position, 4);
                                        break;
                                }
                            }
                        });
                        ll_layout.addView(choicedInflate);
                    } else {
                        addReadOnlyField(field);
                    }
                    break;

                case "DateTime"://日期
                    if (field.Editable) {
                        //1.标题
                        //2.日期选择器
                        View dateInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        dateInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) dateInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        dateInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        final TextView tv_date = dateInflate.findViewById(R.id.tv_choice_name);
                        tv_date.setText(field.Value);
                        // Each tap builds a new picker spanning now minus tenYearsMillis to now
                        // plus tenYearsMillis, with wheels that wrap around, starting at the
                        // current time rather than at the field's stored date.
                        tv_date.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //选择日期
                                TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                                        .setCancelStringId("取消")
                                        .setSureStringId("确定")
                                        .setYearText("年")
                                        .setMonthText("月")
                                        .setDayText("日")
                                        .setHourText("时")
                                        .setMinuteText("分")
                                        .setCyclic(true)
                                        .setMinMillseconds(System.currentTimeMillis() - tenYearsMillis)
                                        .setMaxMillseconds(System.currentTimeMillis() + tenYearsMillis)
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
                                                // The picked millis are formatted with
                                                // TimeUtil.dateFormatYMD; that string becomes both
                                                // the shown text and the field's Value.
                                                String dateStr = TimeUtil.getStringByFormat(millseconds, TimeUtil.dateFormatYMD);
                                                tv_date.setText(dateStr);
                                                buttonStatus.fields.get(position).Value = dateStr;
                                            }
                                        })
                                        .build();
                                mDialogAll.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
                            }
                        });
                        ll_layout.addView(dateInflate);
                    } else {
                        addReadOnlyField(field);
                    }
                    break;

                // Built whether or not the field is editable: earlier comments are listed from
                // field.Comments, and the input box is shown only when editable.
                case "Discussion"://意见
                    View commentInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_comment, null);
                    commentInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                    ((TextView) commentInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                    commentInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);

                    RecyclerView rcv_comment = commentInflate.findViewById(R.id.rcv_comment);
                    rcv_comment.setLayoutManager(new LinearLayoutManager(this));
                    // Nested scrolling is off so the comment list moves with the form instead of
                    // scrolling on its own.
                    rcv_comment.setNestedScrollingEnabled(false);
                    NewFlowCommentAdapter newFlowCommentAdapter = new NewFlowCommentAdapter();
                    newFlowCommentAdapter.setNewData(field.Comments);
                    rcv_comment.setAdapter(newFlowCommentAdapter);

                    final EditText et_comment = commentInflate.findViewById(R.id.et_comment);
                    if (field.Editable) {
                        et_comment.setVisibility(View.VISIBLE);
                    } else {
                        et_comment.setVisibility(View.GONE);
                    }
                    // The box starts empty and is not filled from Value; any typing replaces Value
                    // with the new text, so the stored Value is sent unchanged only if the user
                    // never types.
                    et_comment.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            buttonStatus.fields.get(position).Value = et_comment.getText().toString();
                        }
                    });
                    ll_layout.addView(commentInflate);
                    break;
                // Loads the comma list of picture paths in DefaultValue into both lists, so they
                // show in the grid, are skipped by the upload and cannot be deleted. The lists are
                // cleared first, so a second AttachmentId field would replace the first one's
                // pictures.
                case "AttachmentId":
                    if (!TextUtils.isEmpty(field.DefaultValue)) {
                        String[] split = field.DefaultValue.split(",");
                        selectedMedia.clear();
                        uploadedMedia.clear();
                        if (split != null) {
                            for (int j = 0; j < split.length; j++) {
                                String url = split[j];
                                // Empty entries are skipped: "a.png,,b.png" yields two pictures.
                                if (TextUtils.isEmpty(url)) continue;
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setMimeType(PictureMimeType.ofImage());
                                localMedia.setPath(url);
                                localMedia.setPictureType("image/png");
                                selectedMedia.add(localMedia);
                                // The same object goes into both lists, which lets getNewMedia's
                                // contains check match it.
                                uploadedMedia.add(localMedia);
                            }
                        }
                    }
                    // The editable id row is a plain text box whose Value is the id string itself;
                    // returnUploadFile later appends new ids to it.
                    if (field.Editable) {
                        View addAttachmentIdInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
                        addAttachmentIdInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) addAttachmentIdInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        addAttachmentIdInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        EditText et_id = addAttachmentIdInflate.findViewById(R.id.et_name);
                        et_id.setText(field.Value == null ? "" : field.Value);
                        et_id.setEnabled(field.Editable);
                        et_id.setHint("请输入");
                        et_id.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                buttonStatus.fields.get(position).Value = et_id.getText().toString();
                            }
                        });
                        ll_layout.addView(addAttachmentIdInflate);
                    } else {
                        addReadOnlyField(field);
                    }
                    break;
                // Both branches read selectedMedia, which holds the loaded pictures only if the
                // AttachmentId field comes earlier in the list; the read-only branch copies the
                // paths at build time, so it never sees later changes.
                case "AttachmentName":
                    if (field.Editable) {
                        View addAttachmentNameInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_image, null);
                        addAttachmentNameInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) addAttachmentNameInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        addAttachmentNameInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        RecyclerView rcv_view = addAttachmentNameInflate.findViewById(R.id.rcv_view);
                        // Four columns, matching imageSpanCount in the album picker.
                        rcv_view.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
                        rcv_view.setNestedScrollingEnabled(false);
                        // The field is overwritten, so with more than one editable AttachmentName
                        // field only the last grid is refreshed after picking.
                        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
                            @Override
                            public void onAddPicClick() {
                                // Lets the user pick from the album or take a photo; both return
                                // with request code 188, handled in onActivityResult.
                                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(NewFlowActivity.this);
                                choosePhotoDialog.show();
                                choosePhotoDialog.setListener(new ChoosePhotoDialog.OnPhotoChooseListener() {
                                    @Override
                                    public void onAlbumClick() {
                                        // Asks only for the room left: with maxPictureCount 4 and
                                        // 1 picture selected, up to 3 may be chosen, and at least
                                        // one must be.
                                        PictureSelector.create(NewFlowActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .n(false)
                                                .p(true)
                                                .compress(true)
                                                .j(512)
                                                .maxSelectNum(maxPictureCount - selectedMedia.size())
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .selectionMode(2)
                                                .forResult(188);
                                    }

                                    @Override
                                    public void onPhotographClick() {
                                        // Same request code and remaining-room limit as the album.
                                        PictureSelector.create(NewFlowActivity.this).openCamera(PictureMimeType.ofImage())
                                                .compress(true)
                                                .j(512)
                                                .p(true)
                                                .maxSelectNum(maxPictureCount - selectedMedia.size())
                                                .forResult(188);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });

                            }
                        });
                        // The adapter gets the shared selectedMedia list and a cap of
                        // maxPictureCount.
                        imageAdapter.setList(selectedMedia);
                        imageAdapter.setSelectMax(maxPictureCount);
                        rcv_view.setAdapter(imageAdapter);
                        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(int position, View v) {
                                // position indexes selectedMedia, the list the adapter shows; the
                                // preview is chosen by the media's picture type, and other types
                                // do nothing.
                                if (selectedMedia.size() > 0) {
                                    LocalMedia media = selectedMedia.get(position);
                                    int mimeType = PictureMimeType.isPictureType(media.getPictureType());
                                    switch (mimeType) {
                                        case 1:
                                            PictureSelector.create(NewFlowActivity.this).externalPicturePreview(position, selectedMedia);
                                            break;
                                        case 2:
                                            PictureSelector.create(NewFlowActivity.this).externalPictureVideo(media.getPath());
                                            break;
                                        case 3:
                                            PictureSelector.create(NewFlowActivity.this).externalPictureAudio(media.getPath());
                                            break;
                                    }
                                }
                            }
                        });
                        imageAdapter.setDeleteGuard(new GridImageAdapter.DeleteGuard() {
                            @Override
                            public void a(int startCropPosition) {

                            }

                            @Override
                            public boolean refusesDelete(int position) {
                                // Refuses positions below uploadedMedia.size(): with 2 loaded
                                // pictures and 1 new pick, positions 0 and 1 are refused and 2 may
                                // go; after a successful upload all three are refused.
                                if (uploadedMedia.size() > position) {
                                    NewFlowActivity.this.showShortToast("已上传的图片不能删除");
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        // Storage permission is requested when the editable grid is built, not
                        // when the user taps add; a refusal only shows the picture_jurisdiction
                        // message.
                        RxPermissions permissions = new RxPermissions(this);
                        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer() {
                            public void onSubscribe(Disposable d) {
                            }

                            public void onNext(Object aBoolean) {
                                // The raw Observer delivers Object, so the permission result is
                                // cast back to Boolean.
                                handlePermissionResult((Boolean) aBoolean);
                            }

                            public void handlePermissionResult(Boolean granted) {
                                if (granted) {
                                    e.a(NewFlowActivity.this);
                                } else {
                                    NewFlowActivity.this.showShortToast(NewFlowActivity.this.getString(R.string.picture_jurisdiction));
                                }
                            }

                            public void onError(Throwable e) {
                            }

                            public void onComplete() {
                            }
                        });
                        ll_layout.addView(addAttachmentNameInflate);
                    } else {
                        // Read-only pictures: a MyImageAdapter of path strings copied from
                        // selectedMedia now, with no add or delete; a tap previews the picture at
                        // the same position in selectedMedia.
                        View addAttachmentNameInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_image, null);
                        addAttachmentNameInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                        ((TextView) addAttachmentNameInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                        addAttachmentNameInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                        RecyclerView rcv_view = addAttachmentNameInflate.findViewById(R.id.rcv_view);
                        rcv_view.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
                        rcv_view.setNestedScrollingEnabled(false);
                        MyImageAdapter imageAdapter = new MyImageAdapter();
                        List<String> images = new ArrayList<>();
                        if (selectedMedia != null && selectedMedia.size() > 0) {
                            for (int j = 0; j < selectedMedia.size(); j++) {
                                images.add(selectedMedia.get(j).getPath());
                            }
                        }
                        imageAdapter.setNewData(images);
                        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                PictureSelector.create(NewFlowActivity.this).externalPicturePreview(position, selectedMedia);
                            }
                        });
                        rcv_view.setAdapter(imageAdapter);

                        ll_layout.addView(addAttachmentNameInflate);
                    }
                    break;
                case "ChildTable1"://子表1
                    // The table starts with an empty adapter; rows appear only as
                    // ChildTableActivity returns new entries, not from the field's stored Value.
                    View childTable1Inflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_child_table, null);
                    childTable1Inflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                    ((TextView) childTable1Inflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                    childTable1Inflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                    RecyclerView rcv_child_table = childTable1Inflate.findViewById(R.id.rcv_child_table);
                    rcv_child_table.setLayoutManager(new LinearLayoutManager(this));
                    rcv_child_table.setNestedScrollingEnabled(false);
                    childTable1Adapter = new NewFlowChildTableAdapter();
                    rcv_child_table.setAdapter(childTable1Adapter);
                    TextView tv_add_child_table = childTable1Inflate.findViewById(R.id.tv_add_child_table);
                    // Without edit rights the add button is hidden, so no rows can be added.
                    if (field.Editable) {
                        tv_add_child_table.setVisibility(View.VISIBLE);
                    } else {
                        tv_add_child_table.setVisibility(View.GONE);
                    }
                    tv_add_child_table.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 5 routes the returned row to childTable1Adapter in
                            // onActivityResult.
                            ChildTableActivity.start(NewFlowActivity.this, field.DefaultValue, field.Type, 5);
                        }
                    });
                    ll_layout.addView(childTable1Inflate);
                    break;
                case "ChildTable2"://子表2
                    // Mirrors ChildTable1, with childTable2Adapter and request code 6.
                    View childTable2Inflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_child_table, null);
                    childTable2Inflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
                    ((TextView) childTable2Inflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
                    childTable2Inflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
                    RecyclerView rcv_child_table2 = childTable2Inflate.findViewById(R.id.rcv_child_table);
                    rcv_child_table2.setLayoutManager(new LinearLayoutManager(this));
                    rcv_child_table2.setNestedScrollingEnabled(false);
                    childTable2Adapter = new NewFlowChildTableAdapter();
                    rcv_child_table2.setAdapter(childTable2Adapter);
                    TextView tv_add_child_table2 = childTable2Inflate.findViewById(R.id.tv_add_child_table);
                    if (field.Editable) {
                        tv_add_child_table2.setVisibility(View.VISIBLE);
                    } else {
                        tv_add_child_table2.setVisibility(View.GONE);
                    }
                    tv_add_child_table2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChildTableActivity.start(NewFlowActivity.this, field.DefaultValue, field.Type, 6);
                        }
                    });
                    ll_layout.addView(childTable2Inflate);
                    break;
                default:
                    // An empty Space still adds one child, so child indexes keep matching field
                    // indexes past a type with no row of its own.
                    Space space = new Space(this);
                    ll_layout.addView(space);
                    break;
            }
        }
    }

    /**
     * Runs after the upload sent by uploadAttachments; nothing is submitted when result or
     * flowToSubmit is null. The new ids and names are appended to every AttachmentId and
     * AttachmentName field: Value "7" with fileIds "9,10" becomes "7,9,10", and an empty Value
     * becomes "9,10".
     */
    @Override
    public void returnUploadFile(UploadBean result) {
        if (result != null && flowToSubmit != null) {
            if (flowToSubmit.fields != null) {
                List<NewFlowButtonStatusBean.FieldBean> fields = flowToSubmit.fields;
                for (NewFlowButtonStatusBean.FieldBean fieldBean :
                        fields) {
                    switch (fieldBean.Type) {
                        case "AttachmentId":
                            if (TextUtils.isEmpty(fieldBean.Value)) {
                                fieldBean.Value = "";
                                fieldBean.Value = result.fileIds;
                            } else {
                                fieldBean.Value += "," + result.fileIds;
                            }
                            break;
                        case "AttachmentName":
                            if (TextUtils.isEmpty(fieldBean.Value)) {
                                fieldBean.Value = "";
                                fieldBean.Value = result.fileNames;
                            } else {
                                fieldBean.Value += "," + result.fileNames;
                            }
                            break;
                    }
                }
            }
            // The sent pictures are not sent again when the submit is retried.
            uploadedMedia.addAll(getNewMedia(uploadedMedia, selectedMedia));
            //3.提交
            submitFlow();
        }
    }

    /**
     * position and type are the ones the row's delete button passed to postDelChildTableReq, 5 for
     * the first table and 6 for the second. The row is removed only once the server replies, then
     * writeIds is given buttonStatus.fields and the table's field type.
     */
    @Override
    public void returnDelChildTable(ResponseBody result, int position, int type) {
        switch (type) {
            case 5:
                if (childTable1Adapter != null) {
                    childTable1Adapter.remove(position);
                    if (buttonStatus != null && buttonStatus.fields != null) childTable1Adapter.writeIds(buttonStatus.fields, "ChildTable1");
                }
                break;
            case 6:
                if (childTable2Adapter != null) {
                    childTable2Adapter.remove(position);
                    if (buttonStatus != null && buttonStatus.fields != null) childTable2Adapter.writeIds(buttonStatus.fields, "ChildTable2");
                }
                break;
        }
    }

    /**
     * A saved draft only shows a toast; the activity stays open.
     */
    @Override
    public void returnSaveFlowDraft(SimpleBean result) {
        showShortToast("保存草稿成功");
    }

    /**
     * A null reply does nothing. Without selectUsers the flow is accepted and the screen closes;
     * otherwise the user picks one participant and the returned flowDatas are posted again, which
     * can call this method once more.
     */
    @Override
    public void returnConfirmFlow(final ConfirmFlowRspBean confirmRsp) {
        if (confirmRsp != null) {
            if (confirmRsp.selectUsers == null) {
                finish();
            } else {
                new BottomSelectDialog<ConfirmFlowRspBean.SelectUser>()
                        .setMode(BottomSelectDialog.SelectMode.SINGLE)
                        .setItems(confirmRsp.selectUsers)
                        .setSelectListener(new BottomSelectDialog.SelectListener<ConfirmFlowRspBean.SelectUser>() {
                            @Override
                            public void onSelected(List<ConfirmFlowRspBean.SelectUser> selectedItemS) {
                                // Single mode, so the first selected item is the chosen user.
                                ConfirmFlowRspBean.SelectUser selectUser = selectedItemS.get(0);

                                //找到submit_participants的field，设置其值为userId
                                for (int i = 0; i < confirmRsp.flowDatas.size(); i++) {
                                    NewFlowButtonStatusBean.FieldBean field1 = confirmRsp.flowDatas.get(i);
                                    // Only the first field named submit_participants gets the
                                    // UserId; if none matches, flowDatas is posted unchanged.
                                    if ("submit_participants".equals(field1.DataFieldName)) {
                                        field1.Value = selectUser.UserId;
                                        break;
                                    }
                                }

                                //再次提交
                                mPresenter.postConfirmFlowReq(confirmRsp.flowDatas);
                            }
                        })
                        .show(getSupportFragmentManager(),
                                "SelectFragmentDialog");
            }
        }
    }

    //只读字段
    private void addReadOnlyField(NewFlowButtonStatusBean.FieldBean field) {
        // Same row layout as the editable text fields but disabled and with no TextWatcher, so
        // this field's Value is never changed from the form.
        View textInflate = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
        textInflate.setVisibility(field.Visible ? View.VISIBLE : View.GONE);
        ((TextView) textInflate.findViewById(R.id.tv_title)).setText(field.DisplayName);
        textInflate.findViewById(R.id.tv_star).setVisibility(field.Required ? View.VISIBLE : View.GONE);
        EditText editText = textInflate.findViewById(R.id.et_name);
        editText.setText(field.Value == null ? "" : field.Value);
        editText.setEnabled(field.Editable);//不可编辑
        ll_layout.addView(textInflate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing, whichever screen they come from.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 188://选择图片

                if (data != null) {
                    // Picked media are appended after the existing ones, so earlier items,
                    // uploaded ones included, keep their positions.
                    selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    if (imageAdapter != null) {
                        // The adapter is handed the same list again before the refresh.
                        imageAdapter.setList(selectedMedia);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4://单选或者多选
                if (data != null) {
                    // The extra is spelled isMutiSelect; it picks the field pair: SingleSelectName
                    // with SingleSelectId, or MultipleSelectNames with MultipleSelectIds.
                    boolean isMultiChoice = data.getBooleanExtra("isMutiSelect", false);
                    String type = "SingleSelectName";
                    String typeId = "SingleSelectId";// 单选id
                    if (isMultiChoice) {
                        type = "MultipleSelectNames";
                        typeId = "MultipleSelectIds";// 多选ids
                    }
                    // index falls back to 0 when the extra is missing.
                    int index = data.getIntExtra("index", 0);
                    String ids = data.getStringExtra("ids");
                    String names = data.getStringExtra("names");
                    if (buttonStatus != null && buttonStatus.fields != null) {
                        // Example: index 3 holds a SingleSelectName field and field 5 is the first
                        // SingleSelectId at or after it; field 3 gets the names, field 5 gets the
                        // ids, and the loop stops there. If field 3 has another type, only the ids
                        // are written.
                        for (int i = index; i < buttonStatus.fields.size(); i++) {
                            NewFlowButtonStatusBean.FieldBean fieldBean = buttonStatus.fields.get(i);
                            // The field at index gets the names, and the first field of the paired
                            // id type after it gets the ids; other select fields keep their values.
                            if (i == index && type.equals(fieldBean.Type)) {
                                fieldBean.Value = names;
                            }
                            if (typeId.equals(fieldBean.Type)) {
                                fieldBean.Value = ids;
                                break;
                            }
                        }
                    }
                    // Row index equals field index, so this updates the tapped row's text; the
                    // catch covers a row that has no tv_choice_name view.
                    if (ll_layout.getChildCount() > index) {
                        try {
                            ((TextView) ll_layout.getChildAt(index).findViewById(R.id.tv_choice_name)).setText(names);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5://子表1
                if (data != null) {
                    // The returned row and its id; nothing happens if the row or the adapter is
                    // missing.
                    final ChildTableBean result = (ChildTableBean) data.getSerializableExtra("ChildTableBean");
                    String id = data.getStringExtra("id");
                    if (result != null && childTable1Adapter != null) {
                        List<ChildTableBean> childTableBeanList = new ArrayList<>();
                        // myid is what the delete request and the field's id list use.
                        result.myid = id;

                        childTableBeanList.add(result);
                        childTable1Adapter.addData(childTableBeanList);
                        // The listener is set again on each result, replacing the previous one.
                        // Its delete button posts {"id":"<myid>"} as JSON to the row's deleteUrl,
                        // and the row leaves the list only in returnDelChildTable.
                        childTable1Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                switch (view.getId()) {
                                    case R.id.btn_delete:
                                        // The size check skips a position that no longer exists in
                                        // the list.
                                        if (childTable1Adapter.getData().size() > position) {
                                            ChildTableBean currentData = childTable1Adapter.getData().get(position);
                                            String json = "{\"id\":\"" + currentData.myid + "\"}";
                                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                            mPresenter.postDelChildTableReq(currentData.deleteUrl, body, position, 5);
                                        }
                                        break;
                                }
                            }
                        });
                        // Joins all row ids: myids "11" and "12" give "11,12", written to the
                        // first ChildTable1 field in buttonStatus.
                        if (buttonStatus != null && buttonStatus.fields != null && childTable1Adapter.getData() != null) {
                            String ids = "";
                            for (int i = 0; i < childTable1Adapter.getData().size(); i++) {
                                ChildTableBean childTableBean = childTable1Adapter.getData().get(i);
                                ids += childTableBean.myid + ",";
                            }
                            if (!TextUtils.isEmpty(ids)) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            for (NewFlowButtonStatusBean.FieldBean fieldBean : buttonStatus.fields) {
                                if ("ChildTable1".equals(fieldBean.Type)) {
                                    //找到ChildTable
                                    fieldBean.Value = ids;
                                    break;
                                }
                            }
                        }

                    }
                }
                break;
            // Mirrors case 5 for the second table: childTable2Adapter, delete type 6 and the first
            // ChildTable2 field.
            case 6://子表2
                if (data != null) {
                    final ChildTableBean result = (ChildTableBean) data.getSerializableExtra("ChildTableBean");
                    String id = data.getStringExtra("id");
                    if (result != null && childTable2Adapter != null) {
                        List<ChildTableBean> childTableBeanList = new ArrayList<>();
                        result.myid = id;

                        childTableBeanList.add(result);
                        childTable2Adapter.addData(childTableBeanList);
                        childTable2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                                switch (view.getId()) {
                                    case R.id.btn_delete:
                                        if (childTable2Adapter.getData().size() > position) {
                                            ChildTableBean currentData = childTable2Adapter.getData().get(position);
                                            String json = "{\"id\":\"" + currentData.myid + "\"}";
                                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                            mPresenter.postDelChildTableReq(currentData.deleteUrl, body, position, 6);
                                        }
                                        break;
                                }
                            }
                        });
                        if (buttonStatus != null && buttonStatus.fields != null && childTable2Adapter.getData() != null) {
                            String ids = "";
                            for (int i = 0; i < childTable2Adapter.getData().size(); i++) {
                                ids += childTable2Adapter.getData().get(i).myid + ",";
                            }
                            if (!TextUtils.isEmpty(ids)) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            for (NewFlowButtonStatusBean.FieldBean fieldBean : buttonStatus.fields) {
                                if ("ChildTable2".equals(fieldBean.Type)) {
                                    //找到ChildTable
                                    fieldBean.Value = ids;
                                    break;
                                }
                            }
                        }

                    }
                }
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadAttachments() {
        // Only pictures not yet uploaded. With none, the flow is submitted at once; otherwise
        // submitting waits for returnUploadFile.
        List<LocalMedia> bean = getNewMedia(uploadedMedia, selectedMedia);
        if (bean.isEmpty()) {
            submitFlow();
        } else {
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < bean.size(); i++) {
                LocalMedia localMedia = bean.get(i);
                // New pictures were picked with compress(true), so their compressed copy is
                // uploaded; a file that no longer exists is left out.
                File file = new File(localMedia.getCompressPath());
                if (file.exists()) {
                    fileList.add(file);
                }
            }
            // All files go in one request, as parts named file, file1, file2 and so on.
            List<MultipartBody.Part> bodyList = buildFileParts(fileList, "file");
            mPresenter.uploadFilesWithPartsReq(bodyList);
        }
    }

    /**
     * 获取新的图片列表
     */
    private List<LocalMedia> getNewMedia(List<LocalMedia> uploadedImages, List<LocalMedia> selectedImages) {
        // Keeps selection order; contains compares with LocalMedia.equals, and the loaded pictures
        // match because the same objects sit in both lists.
        List<LocalMedia> data = new ArrayList<>();
        for (LocalMedia image : selectedImages) {
            if (!uploadedImages.contains(image)) {
                data.add(image);
            }
        }
        return data;
    }


    /**
     * flowToSubmit must already be set, which onClick does before any path that reaches here.
     */
    private void submitFlow() {
        if (isDraft) {
            mPresenter.postSaveFlowDraftReq(flowToSubmit.fields);
        } else {
            mPresenter.postConfirmFlowReq(flowToSubmit.fields);
        }
    }

    /**
     * Parts are named partName, partName1, partName2 and so on. The MIME subtype is the file name's
     * extension: "a.jpeg" gives "image/jpeg", and a name without one gives "image/png".
     */
    public static List<MultipartBody.Part> buildFileParts(List<File> files, String partName) {
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String fileNameEnd = "";
            if (i > 0) {
                fileNameEnd += i;
            }
            // Only the text after the last dot counts: "x.tar.gz" gives "image/gz".
            String fileSuffixName = file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf('.') + 1) : null;
            if (fileSuffixName == null)
                fileSuffixName = "png";

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + fileSuffixName), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(partName + fileNameEnd, file.getName(), requestFile);
            parts.add(part);
        }
        return parts;
    }


    /**
     * Stops at the first failure and names that field in a toast. Hidden fields are not checked
     * even when required, and a Value of only spaces passes because TextUtils.isEmpty checks
     * length only.
     */
    private Boolean validateFields(NewFlowButtonStatusBean flowToSubmit) {
        if (flowToSubmit == null || flowToSubmit.fields == null) {
            showShortToast("未获取到数据，请退出重进");
            return false;
        }
        for (int i = 0; i < flowToSubmit.fields.size(); i++) {
            NewFlowButtonStatusBean.FieldBean field = flowToSubmit.fields.get(i);
            if (field.Visible && field.Required && TextUtils.isEmpty(field.Value)) {
                showShortToast("请填写" + field.DisplayName);
                return false;
            }
        }
        return true;
    }
}
