/*
 * Shows one workflow work item as a form and sends the user's reject, confirm or finish decision
 * back through FlowDetailPresenter. initData reads the intent extras and requests the detail, and
 * returnFlowDetail builds one row in ll_layout for each entry of flowDetail.fields. Each editable
 * row writes its input straight back into that field's Value, so the fields list is the single
 * store of form state. Pickers and child screens answer through onActivityResult with request
 * codes 4, 5, 6 and 188, which update both the fields and the rows. A button stores the chosen
 * action and calls submitFlow, which uploads pictures not yet sent before submitByAction posts the
 * fields.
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
import com.belralin.constructer2.bean.FlowDetailBean;
import com.belralin.constructer2.bean.NewFlowButtonStatusBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.UploadBean;
import com.belralin.constructer2.bean.otherbean.NewFlowItemBean;
import com.belralin.constructer2.mvp.contract.FlowDetailContract;
import com.belralin.constructer2.mvp.model.FlowDetailModel;
import com.belralin.constructer2.mvp.presenter.FlowDetailPresenter;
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
 * @类描述：新流程详情
 */
public class FlowDetailActivity extends MyActivity<FlowDetailPresenter, FlowDetailModel> implements FlowDetailContract.View {

    @Bind(R.id.titlebar)  NormalTitleBar titleBar;
    /**
     * Holds exactly one child per field, added in field order by returnFlowDetail, so a child's
     * index equals its field's index in flowDetail.fields; onActivityResult code 4 depends on
     * that.
     */
    @Bind(R.id.ll_layout) LinearLayout   ll_layout;
    /**
     * Holds the reject, confirm and finish buttons; initData hides it when the screen is opened as
     * a query.
     */
    @Bind(R.id.ll_bottom_layout) LinearLayout   ll_bottom_layout;

    /**
     * Created anew for each ChildTable1 and ChildTable2 row in returnFlowDetail, and null while
     * the detail has no such field; onActivityResult codes 5 and 6 add rows to them and
     * returnDelChildTable removes rows.
     */
    private NewFlowChildTableAdapter childTableAdapter1,childTableAdapter2;
    /**
     * Server detail for the work item; its fields list is what row listeners write into and what
     * submitByAction posts, with a destActivity entry appended for reject and finish.
     */
    private FlowDetailBean flowDetail;
    /**
     * 3650 days in milliseconds: 3650 × 86,400,000 = 315,360,000,000, used as the span on each
     * side of the current time in the date picker.
     */
    private long dateRange = 315360000000L;//日期选择器前后可选的时间范围（3650天）
    private GridImageAdapter pictureAdapter;
    /**
     * Kept with already-uploaded media at the front: echoed attachments are added first in
     * returnFlowDetail, and new picks from request code 188 are appended after them.
     */
    private List<LocalMedia>  selectedMedia  = new ArrayList<>();//选中的图片
    /**
     * Grows only at the end, in the same order as selectedMedia, so it stays a leading run of that
     * list; refusesDelete compares grid positions with this list's size for that reason.
     */
    private List<LocalMedia> uploadedMedia=new ArrayList<>();//已上传的图片
    /**
     * Also the grid's column count and the adapter's select maximum; each picker asks for at most
     * this minus the pictures already chosen, e.g. 4 − 1 = 3.
     */
    private int maxPictureCount = 4;//图片总数
    /**
     * True hides the action buttons and titles the screen as a query; initData defaults it to true
     * when the extra is missing.
     */
    private boolean isQuery;

    /**
     * All three buttons share one guard: without a loaded detail there are no fields to submit.
     * The action goes into a field rather than a parameter because submitFlow may first upload
     * pictures, and submitByAction reads the action later, when the upload answers.
     */
    @OnClick({R.id.tv_reject, R.id.tv_confirm, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reject://驳回
                if(flowDetail==null||flowDetail.fields==null){
                    showShortToast("未获取到数据，请退出重进");
                    return;
                }
                // Must be set before submitFlow, which may call submitByAction at once when no
                // picture is waiting for upload.
                action = ACTION_REJECT;
                submitFlow();
                break;
            case R.id.tv_confirm://确认
                if(flowDetail==null||flowDetail.fields==null){
                    showShortToast("未获取到数据，请退出重进");
                    return;
                }
                action = ACTION_CONFIRM;
                submitFlow();
                break;
            case R.id.tv_finish://完成
                if(flowDetail==null||flowDetail.fields==null){
                    showShortToast("未获取到数据，请退出重进");
                    return;
                }
                action = ACTION_FINISH;
                submitFlow();
                break;
        }
    }

    /**
     * Entry point for other screens; workItemId is read by registerExitEvent to request the
     * detail, and isQuery by initData to hide the action buttons and pick the title.
     */
    public static void start(Context context, String workItemId, boolean isQuery) {
        Intent intent = new Intent(context, FlowDetailActivity.class);
        intent.putExtra("workItemId", workItemId);
        intent.putExtra("isQuery", isQuery);
        context.startActivity(intent);
    }

    /**
     * Stays 0 until a button is pressed; submitByAction has no case for 0 and then posts nothing.
     */
    private int action=0;
    private static final int ACTION_REJECT=1;//拒绝
    private static final int ACTION_CONFIRM=2;//确认
    private static final int ACTION_FINISH=3;//完成


    /**
     * Dispatches on the request code that started the child screen: 4 from ChoiceListActivity, 5
     * and 6 from ChildTableActivity for the first and second child table, 188 from
     * PictureSelector. Results other than RESULT_OK are ignored, and so are unknown codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
          switch (requestCode){
              case 4:
                  if(data!=null){
                      // isMutiSelect picks which pair of field types is written. The names go into
                      // the field at fieldIndex and the ids into the first field of the matching
                      // ids type after it.
                      boolean isMutiSelect = data.getBooleanExtra("isMutiSelect", false);
                      String selectType=isMutiSelect?"MultipleSelectNames":"SingleSelectName";
                      String idType=isMutiSelect?"MultipleSelectIds":"SingleSelectId";
                      int fieldIndex = data.getIntExtra("index",0);
                      String ids = data.getStringExtra("ids");
                      String names = data.getStringExtra("names");
                      //更新数据
                      if(flowDetail != null && flowDetail.fields != null){
                          // Example: field 2 is SingleSelectName, field 3 a String, field 4
                          // SingleSelectId. With fieldIndex 2, i=2 gets the names, i=3 is left
                          // alone, i=4 gets the ids and the loop stops. If no ids field follows,
                          // only the names are written, and a field of the names type after
                          // fieldIndex is never touched.
                          for(int i=fieldIndex; i < flowDetail.fields.size(); i++){
                              NewFlowButtonStatusBean.FieldBean fieldBean = flowDetail.fields.get(i);
                              if(i == fieldIndex && selectType.equals(fieldBean.Type)){
                                  fieldBean.Value = names;
                              }
                              if(idType.equals(fieldBean.Type)){
                                  fieldBean.Value = ids;
                                  break;
                              }
                          }
                      }

                      // Child fieldIndex is the row of that field because every field adds exactly
                      // one view; the catch covers a row whose layout lacks tv_choice_name, where
                      // findViewById gives null.
                      if(ll_layout.getChildCount() > fieldIndex){
                          try{
                              TextView tv_choice_name = ll_layout.getChildAt(fieldIndex).findViewById(R.id.tv_choice_name);
                              tv_choice_name.setText(names);
                          }catch(Exception e){
                              e.printStackTrace();
                          }
                      }
                  }
                  break;
              case 5:
                  if(data!=null){
                      // The new row comes back as a serialized ChildTableBean, and its server id
                      // arrives as a separate extra; it is copied into myid, which both deletion
                      // and the id list below use.
                      ChildTableBean bean = (ChildTableBean) data.getSerializableExtra("ChildTableBean");
                      String myId = data.getStringExtra("id");
                      if(bean!=null){
                          if(childTableAdapter1!=null){
                              // addData receives a one-element list, so each result appends one
                              // row at the end of the table.
                              List<ChildTableBean> list=new ArrayList<>();
                              bean.myid=myId;
                              list.add(bean);
                              childTableAdapter1.addData(list);
                              // Set again on every add; returnFlowDetail sets no such listener, so
                              // rows can be deleted only after one has been added here. The
                              // request carries the row position and code 5, which come back in
                              // returnDelChildTable to pick the adapter and the row to remove once
                              // the server answers.
                              childTableAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                  @Override
                                  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                      if(view.getId() == R.id.btn_delete && childTableAdapter1.getData().size() > position){
                                          ChildTableBean bean = (ChildTableBean) childTableAdapter1.getData().get(position);
                                          // The delete body is the JSON object with the row's
                                          // myid, e.g. {"id":"42"} for myid 42, posted to the
                                          // row's own deleteUrl.
                                          String json = "{\"id\":" + "\"" + bean.myid + "\"" + "}";
                                          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                          mPresenter.postDelChildTableReq(bean.deleteUrl, body, position, 5);
                                      }
                                  }
                              });

                              if (flowDetail!=null){
                                  if (flowDetail.fields!=null&&childTableAdapter1.getData()!=null){
                                      // Joins every row's myid with commas and trims the trailing
                                      // one: ids 7 and 9 give "7,9," and then "7,9"; an empty
                                      // table leaves "". Only the first field of type ChildTable1
                                      // receives the result.
                                      String ChildTable1Str="";
                                      for (int j = 0; j <childTableAdapter1.getData().size() ; j++) {
                                          ChildTableBean childTableBean = (ChildTableBean) childTableAdapter1.getData().get(j);
                                          ChildTable1Str+=childTableBean.myid+",";
                                      }
                                      if (!TextUtils.isEmpty(ChildTable1Str)){
                                          ChildTable1Str=ChildTable1Str.substring(0,ChildTable1Str.length()-1);
                                      }
                                      for (NewFlowButtonStatusBean.FieldBean fieldBean:flowDetail.fields){
                                          if ("ChildTable1".equals(fieldBean.Type)){
                                              fieldBean.Value=ChildTable1Str;
                                              break;
                                          }
                                      }
                                  }
                              }

                          }
                      }
                  }
                  break;
              case 6:
                  if(data!=null){
                      ChildTableBean bean = (ChildTableBean) data.getSerializableExtra("ChildTableBean");
                      String myId = data.getStringExtra("id");
                      if(bean!=null){
                          // Same steps as code 5, but for the second child table: rows go to
                          // childTableAdapter2, deletes are sent with code 6 and the joined ids go
                          // into the first ChildTable2 field.
                          if(childTableAdapter2!=null){
                              List<ChildTableBean> list=new ArrayList<>();
                              bean.myid=myId;
                              list.add(bean);
                              childTableAdapter2.addData(list);
                              childTableAdapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                  @Override
                                  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                      if(view.getId() == R.id.btn_delete && childTableAdapter2.getData().size() > position){
                                          ChildTableBean bean = (ChildTableBean) childTableAdapter2.getData().get(position);
                                          String json = "{\"id\":" + "\"" + bean.myid + "\"" + "}";
                                          RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                                          mPresenter.postDelChildTableReq(bean.deleteUrl, body, position, 6);
                                      }
                                  }
                              });

                              if (flowDetail!=null){
                                  if (flowDetail.fields!=null&&childTableAdapter2.getData()!=null){
                                      String ChildTable1Str="";
                                      for (int j = 0; j <childTableAdapter2.getData().size() ; j++) {
                                          ChildTableBean childTableBean = (ChildTableBean) childTableAdapter2.getData().get(j);
                                          ChildTable1Str+=childTableBean.myid+",";
                                      }
                                      if (!TextUtils.isEmpty(ChildTable1Str)){
                                          ChildTable1Str=ChildTable1Str.substring(0,ChildTable1Str.length()-1);
                                      }
                                      for (NewFlowButtonStatusBean.FieldBean fieldBean:flowDetail.fields){
                                          if ("ChildTable2".equals(fieldBean.Type)){
                                              fieldBean.Value=ChildTable1Str;
                                              break;
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
                  break;
              case 188:
                  if (data != null) {
                      // Appends the picked media after the ones already there, keeping uploaded
                      // media at the front; the pickers were asked for at most the free slots
                      // below maxPictureCount.
                      selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
                      // pictureAdapter exists only once an editable AttachmentName row has been
                      // built.
                      if (pictureAdapter != null) {
                          pictureAdapter.setList(selectedMedia);
                          pictureAdapter.notifyDataSetChanged();
                      }
                  }
                  break;
          }

        }
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity for its callbacks and the model for its requests.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
        // Defaults to true, so a start without the extra opens with the action buttons hidden.
        isQuery=getIntent().getBooleanExtra("isQuery",true);
        if (isQuery){
            ll_bottom_layout.setVisibility(View.GONE);
        }else{
            ll_bottom_layout.setVisibility(View.VISIBLE);
        }
        // The title depends on isQuery, so it is set only after the extra has been read.
        initTitleBar();
        registerExitEvent();
    }

    private void registerExitEvent() {
        // The answer to this request arrives in returnFlowDetail, which builds the form.
        String workItemId = getIntent().getStringExtra("workItemId");
        mPresenter.getFlowDetailReq(workItemId);
    }

    private void initTitleBar() {
        String info="";
        if (!isQuery){
            info="流程待办";
        }else{
            info="流程查询";
        }
        titleBar.setTitleText(info);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Stores the detail even when it is null; the onClick guards then refuse to submit. An empty
     * detail returns before removeAllViews, so any earlier rows stay on screen. Otherwise the form
     * is rebuilt from scratch, which keeps the one-child-per-field layout.
     */
    @Override
    public void returnFlowDetail(FlowDetailBean data) {
        flowDetail = data;
        if (flowDetail == null || flowDetail.fields == null) return;
        ll_layout.removeAllViews();
        for (int i = 0; i < flowDetail.fields.size(); i++) {
            final NewFlowButtonStatusBean.FieldBean bean = flowDetail.fields.get(i);
            // A field's Type must not be null, since a switch on a null String throws
            // NullPointerException. Every case adds exactly one view: a row, a read-only row, or
            // an empty Space for unknown types.
            switch (bean.Type) {
                case "ShortString":
                case "String":
                case "Money":
                case "Int":
                case "Double":
                    // Editable text-like fields get an input row with a watcher; the rest go
                    // through addReadOnlyField, which shows the same layout disabled.
                    if (bean.Editable) {
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
                        // Hidden fields still get their row, only marked GONE, so row and field
                        // indices stay aligned.
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        EditText editText = itemView.findViewById(R.id.et_name);
                        String txt = bean.Value == null ? "" : bean.Value;
                        editText.setText(txt);

                        editText.setEnabled(bean.Editable);
                        // DigitsKeyListener(sign, decimal): Int accepts digits only, Money digits
                        // and a decimal point, Double also a leading minus sign. String gets a box
                        // of at least three lines; ShortString keeps the default.
                        switch (bean.Type) {
                            case "Int":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(new DigitsKeyListener(false,false));
                                break;
                            case "Money":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(new DigitsKeyListener(false,true));
                                break;
                            case "Double":
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                editText.setKeyListener(new DigitsKeyListener(true,true));
                                break;
                            case "String":
                                editText.setMinLines(3);
                                break;
                            default:
                                break;
                        }

                        editText.setHint("请输入");
                        // The row's index is captured so the watcher writes into the same field
                        // later; the index stays valid because submitByAction only removes or
                        // appends at the end of the list.
                        final int finalI = i;
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each edit overwrites the field's Value with the full text, so
                                // the list holds what is on screen when a button is pressed.
                                flowDetail.fields.get(finalI).Value = editText.getText().toString();
                            }
                        };
                        editText.addTextChangedListener(watcher);
                        ll_layout.addView(itemView);

                    } else {
                        addReadOnlyField(bean);
                    }
                    break;
                case "DateTime":
                    if (bean.Editable) {
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        final TextView tv_choice_name = itemView.findViewById(R.id.tv_choice_name);
                        tv_choice_name.setText(bean.Value);
                        // Captured for the picker callback, which writes the chosen date into this
                        // field.
                        final int index = i;
                        tv_choice_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The picker spans dateRange on either side of now, about ten
                                // years each way, starts at the current time and shows year, month
                                // and day only.
                                new TimePickerDialog.Builder()
                                        .setCancelStringId("取消")//设置取消文本
                                        .setSureStringId("确定")//设置确定文本
                                        .setYearText("年").setMonthText("月").setDayText("日").setHourText("时")//设置单位文本
                                        .setMinuteText("分")
                                        .setCyclic(true)
                                        .setMinMillseconds(System.currentTimeMillis() - dateRange)//设置开始时间
                                        .setMaxMillseconds(System.currentTimeMillis() + dateRange)//设置结束时间
                                        .setCurrentMillseconds(System.currentTimeMillis())//设置默认当前时间
                                        .setThemeColor(getResources().getColor(R.color.common_light_blue))
                                        .setType(Type.YEAR_MONTH_DAY)//设置需要显示的类型
                                        .setTitleStringId("")
                                        .setWheelItemTextNormalColor(getResources().getColor(R.color.default_text_color))
                                        .setWheelItemTextSelectorColor(getResources().getColor(R.color.common_light_blue))
                                        .setWheelItemTextSize(12)
                                        .setCallBack(new OnDateSetListener() {
                                            @Override
                                            public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                                                // The chosen moment is formatted with
                                                // TimeUtil.dateFormatYMD, and the same text goes
                                                // into the row and into the field's Value that is
                                                // submitted.
                                                String text_choice_date = TimeUtil.getStringByFormat(millseconds, TimeUtil.dateFormatYMD);
                                                tv_choice_name.setText(text_choice_date);
                                                flowDetail.fields.get(index).Value = text_choice_date;
                                            }
                                        })
                                        .build()
                                        .show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
                            }
                        });
                        ll_layout.addView(itemView);

                    } else {
                        addReadOnlyField(bean);
                    }
                    break;
                case "Radio":
                case "checkbox":
                case "SingleSelectName"://SingleSelect
                case "MultipleSelectNames":
                    if (bean.Editable) {
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_choice, null);
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        final TextView tv_choice_name = itemView.findViewById(R.id.tv_choice_name);
                        tv_choice_name.setText(bean.Value);
                        final int index = i;
                        tv_choice_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Radio and checkbox choose from a fixed option list held in
                                // DefaultValue. The two select-name types open ChoiceListActivity
                                // instead, and its answer returns through onActivityResult code 4
                                // with this row's index.
                                switch (bean.Type) {
                                    case "checkbox":
                                    case "Radio":
                                        // Options are DefaultValue split on commas, e.g. "A,B,C"
                                        // gives three items named A, B and C; DefaultValue must be
                                        // non-null here.
                                        String[] split = bean.DefaultValue.split(",");
                                        List<NewFlowItemBean> items = new ArrayList<>();
                                        for (String s : split) {
                                            items.add(new NewFlowItemBean(s));
                                        }
                                        // checkbox allows several choices and Radio a single one.
                                        BottomSelectDialog.SelectMode mode = bean.Type.equals("checkbox") ? BottomSelectDialog.SelectMode.MUTILE : BottomSelectDialog.SelectMode.SINGLE;
                                        BottomSelectDialog<NewFlowItemBean> selectDlg = new BottomSelectDialog<>();
                                        selectDlg.setMode(mode)
                                                .setItems(items)
                                                .setSelectListener(new BottomSelectDialog.SelectListener<NewFlowItemBean>() {
                                                    @Override
                                                    public void onSelected(List<NewFlowItemBean> items) {
                                                        // checkbox joins the picked names, e.g. A and C give
                                                        // "A,C," and then "A,C"; Radio takes the first pick,
                                                        // since its dialog runs in single mode.
                                                        String names = "";
                                                        switch (bean.Type) {
                                                            case "checkbox":
                                                                for (NewFlowItemBean item : items) {
                                                                    names += item.name + ",";
                                                                }
                                                                if (!TextUtils.isEmpty(names)) {
                                                                    names = names.substring(0, names.length() - 1);
                                                                }
                                                                break;
                                                            case "Radio":
                                                                names = items.get(0).name;
                                                                break;
                                                        }
                                                        tv_choice_name.setText(names);
                                                        flowDetail.fields.get(index).Value = names;
                                                    }
                                                })
                                        .show(getSupportFragmentManager(), "SelectFragmentDialog");
                                        break;
                                    case "SingleSelectName":
                                    case "MultipleSelectNames":
                                        // Passes the option source, whether several entries may be
                                        // chosen, this row's index and request code 4;
                                        // onActivityResult then writes names and ids back into the
                                        // fields.
                                        ChoiceListActivity.start(FlowDetailActivity.this, bean.DefaultValue, "MultipleSelectNames".equals(bean.Type), index, 4);
                                        break;
                                }

                            }
                        });
                        ll_layout.addView(itemView);
                    } else {
                        addReadOnlyField(bean);
                    }
                    break;
                case "AttachmentId"://附件id，上传成功后拿到id，手动赋值到附件名字段上
                    // Echoes stored attachments: each id in DefaultValue becomes a LocalMedia
                    // whose path is that id. It goes into both lists, so it counts as uploaded and
                    // is neither sent again nor deletable. Empty parts, as in "a,,b", are skipped,
                    // and an empty DefaultValue leaves both lists as they were.
                    if(!TextUtils.isEmpty(bean.DefaultValue)){
                        String[] ids=bean.DefaultValue.split(",");
                        // Both lists are cleared together so that uploadedMedia stays the leading
                        // run of selectedMedia.
                        selectedMedia.clear();
                        uploadedMedia.clear();

                        //回显数据
                        if (ids!=null){
                            for(int j=0;j<ids.length;j++){
                                String id = ids[j];
                                if (!TextUtils.isEmpty(id)){
                                    LocalMedia media = new LocalMedia();
                                    media.setMimeType(PictureMimeType.ofImage());
                                    media.setPath(id);
                                    // Echoed entries are tagged as PNG images so the grid handles
                                    // them as pictures; their path holds the id, not a local file.
                                    media.setPictureType("image/png");
                                    selectedMedia.add(media);
                                    uploadedMedia.add(media);
                                }
                            }
                        }
                    }
                    // Besides the echo above, the id field itself is shown as a text row, editable
                    // or read-only by the same rules as the plain text types.
                    if (bean.Editable) {
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        EditText editText = itemView.findViewById(R.id.et_name);
                        String txt = bean.Value == null ? "" : bean.Value;
                        editText.setText(txt);

                        editText.setEnabled(bean.Editable);
                        editText.setHint("请输入");
                        final int finalI = i;
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                flowDetail.fields.get(finalI).Value = editText.getText().toString();
                            }
                        };
                        editText.addTextChangedListener(watcher);
                        ll_layout.addView(itemView);

                    } else {
                        addReadOnlyField(bean);
                    }
                    break;
                case "AttachmentName"://多图片上传
                    // Editable picture field: a grid that can add pictures and refuses to delete
                    // uploaded ones; the ids come back into this field's Value after
                    // returnUploadFile.
                    if (bean.Editable) {
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_image, null);
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        final RecyclerView rcv_view = itemView.findViewById(R.id.rcv_view);
                        // Four columns, matching maxPictureCount; nested scrolling is off so that
                        // the outer page does the scrolling.
                        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                        rcv_view.setLayoutManager(manager);
                        rcv_view.setNestedScrollingEnabled(false);

                        // Created anew on each render and kept in a field so that onActivityResult
                        // code 188 can refresh it.
                        pictureAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
                            @Override
                            public void onAddPicClick() {
                                final ChoosePhotoDialog dialog = new ChoosePhotoDialog(FlowDetailActivity.this);
                                dialog.show();
                                // Camera and gallery both answer with request code 188 and are
                                // limited to the free slots: with 1 picture already chosen, at
                                // most 3 more.
                                dialog.setListener(new ChoosePhotoDialog.OnPhotoChooseListener() {
                                    @Override
                                    public void onPhotographClick() {
                                        //打开拍照
                                        PictureSelector.create(FlowDetailActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .compress(true)
                                                .j(512)
                                                .p(true)
                                                .maxSelectNum(maxPictureCount - selectedMedia.size())
                                                .forResult(188);
                                    }

                                    @Override
                                    public void onAlbumClick() {
                                        PictureSelector.create(FlowDetailActivity.this)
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
                                    public void onCancelClick() {

                                    }
                                });
                            }
                        });

                        // The grid shows selectedMedia, the list that onActivityResult code 188
                        // extends and submitFlow reads.
                        pictureAdapter.setList(selectedMedia);
                        pictureAdapter.setSelectMax(maxPictureCount);
                        rcv_view.setAdapter(pictureAdapter);
                        pictureAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View v) {
                                // The position indexes selectedMedia, the list the grid shows; the
                                // number from isPictureType chooses image preview, video playback
                                // or audio playback, and any other value does nothing.
                                if (selectedMedia.size() > 0) {
                                    LocalMedia media = selectedMedia.get(position);
                                    String pictureType = media.getPictureType();
                                    int mediaType = PictureMimeType.isPictureType(pictureType);
                                    switch (mediaType) {
                                        case 1:
                                            //预览图片
                                            PictureSelector.create(FlowDetailActivity.this).externalPicturePreview(position, selectedMedia);
                                            break;
                                        case 2:
                                            PictureSelector.create(FlowDetailActivity.this).externalPictureVideo(media.getPath());
                                            break;
                                        case 3:
                                            PictureSelector.create(FlowDetailActivity.this).externalPictureAudio(media.getPath());
                                            break;
                                    }
                                }
                            }
                        });
                        pictureAdapter.setDeleteGuard(new GridImageAdapter.DeleteGuard() {
                            @Override
                            public void a(int position) {

                            }

                            @Override
                            public boolean refusesDelete(int position) {
                                //已上传的图片不允许删除
                                if(uploadedMedia.size()>position){
                                    showShortToast("已上传的图片不能删除");
                                    return true;
                                }
                                return false;
                            }
                        });
                        //添加权限处理
                        new RxPermissions(this)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Observer() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // RxPermissions reports whether the storage write
                                        // permission was granted; the raw Observer receives it as
                                        // Object, hence the cast to Boolean.
                                        handleResult((Boolean) o);
                                    }

                                    public void handleResult(Boolean isGranted) {
                                        if (isGranted) {
                                            e.a(FlowDetailActivity.this);
                                        } else {
                                            // A refusal only shows the picture_jurisdiction text
                                            // as a toast.
                                            showShortToast(getString(R.string.picture_jurisdiction));
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                        ll_layout.addView(itemView);

                    } else {//不可编辑
                        // Not editable: the pictures are shown from their paths, with no add
                        // button and no delete.
                        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_image, null);
                        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                        TextView tv_title = itemView.findViewById(R.id.tv_title);
                        tv_title.setText(bean.DisplayName);

                        TextView tv_star = itemView.findViewById(R.id.tv_star);
                        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                        RecyclerView rcv_view=itemView.findViewById(R.id.rcv_view);
                        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                        rcv_view.setLayoutManager(manager);
                        rcv_view.setNestedScrollingEnabled(false);
                        MyImageAdapter myImageAdapter=new MyImageAdapter();
                        List<String > list=new ArrayList<>();
                        // Paths are copied at this moment, so only media already in selectedMedia
                        // when this field is reached appear, such as those echoed by an earlier
                        // AttachmentId field.
                        if (selectedMedia!=null&&selectedMedia.size()>0){
                            for (int j = 0; j <selectedMedia.size() ; j++) {
                                list.add(selectedMedia.get(j).getPath());
                            }
                        }
                        myImageAdapter.setNewData(list);
                        myImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Previews from selectedMedia at the tapped position, which
                                // matches the order the paths were copied in.
                                PictureSelector.create(FlowDetailActivity.this)
                                        .externalPicturePreview(position, selectedMedia);
                            }
                        });
                        rcv_view.setAdapter(myImageAdapter);

                        ll_layout.addView(itemView);
                    }
                    break;
                case "Discussion":
                    // Past comments are listed from bean.Comments. The input box is always built
                    // and watched but hidden when the field is not editable; its text becomes the
                    // field's Value.
                    View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_comment, null);
                    itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                    TextView tv_title = itemView.findViewById(R.id.tv_title);
                    tv_title.setText(bean.DisplayName);

                    TextView tv_star = itemView.findViewById(R.id.tv_star);
                    tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                    final RecyclerView rcv_comment = itemView.findViewById(R.id.rcv_comment);
                    LinearLayoutManager manager1 = new LinearLayoutManager(this);
                    rcv_comment.setLayoutManager(manager1);
                    rcv_comment.setNestedScrollingEnabled(false);
                    NewFlowCommentAdapter commentAdapter = new NewFlowCommentAdapter();
                    commentAdapter.setNewData(bean.Comments);
                    rcv_comment.setAdapter(commentAdapter);

                    final EditText et_comment = itemView.findViewById(R.id.et_comment);

                    if (bean.Editable) {
                        et_comment.setVisibility(View.VISIBLE);
                    } else {
                        et_comment.setVisibility(View.GONE);
                    }

                    final int finalI = i;
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            flowDetail.fields.get(finalI).Value = et_comment.getText().toString();
                        }
                    };
                    et_comment.addTextChangedListener(watcher);

                    ll_layout.addView(itemView);

                    break;
                case "ChildTable1":
                    View childTable1View = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_child_table, null);
                    childTable1View.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                    TextView childTable1Title = childTable1View.findViewById(R.id.tv_title);
                    childTable1Title.setText(bean.DisplayName);

                    TextView childTable1Star = childTable1View.findViewById(R.id.tv_star);
                    childTable1Star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                    final RecyclerView rcv_child_table = childTable1View.findViewById(R.id.rcv_child_table);
                    LinearLayoutManager table1Manager = new LinearLayoutManager(this);
                    rcv_child_table.setLayoutManager(table1Manager);
                    rcv_child_table.setNestedScrollingEnabled(false);
                    // Each render starts this table empty with a fresh adapter; rows are added
                    // only through ChildTableActivity, which answers with request code 5.
                    childTableAdapter1 = new NewFlowChildTableAdapter();
                    rcv_child_table.setAdapter(childTableAdapter1);

                    TextView tv_add_child_table = childTable1View.findViewById(R.id.tv_add_child_table);
                    if (bean.Editable) {
                        tv_add_child_table.setVisibility(View.VISIBLE);
                    } else {
                        tv_add_child_table.setVisibility(View.GONE);
                    }

                    tv_add_child_table.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the child form with the field's DefaultValue and type; the new
                            // row comes back through onActivityResult code 5.
                            ChildTableActivity.start(FlowDetailActivity.this, bean.DefaultValue, bean.Type, 5);
                        }
                    });

                    ll_layout.addView(childTable1View);

                    break;
                case "ChildTable2":
                    View childTable2View = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_child_table, null);
                    childTable2View.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
                    TextView tv_title2 = childTable2View.findViewById(R.id.tv_title);
                    tv_title2.setText(bean.DisplayName);

                    TextView tv_star2 = childTable2View.findViewById(R.id.tv_star);
                    tv_star2.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

                    final RecyclerView rcv_child_table2 = childTable2View.findViewById(R.id.rcv_child_table);
                    LinearLayoutManager table2Manager = new LinearLayoutManager(this);
                    rcv_child_table2.setLayoutManager(table2Manager);
                    rcv_child_table2.setNestedScrollingEnabled(false);
                    // Same as ChildTable1, with the new row coming back through request code 6.
                    childTableAdapter2 = new NewFlowChildTableAdapter();
                    rcv_child_table2.setAdapter(childTableAdapter2);

                    TextView tv_add_child_table2 = childTable2View.findViewById(R.id.tv_add_child_table);
                    if (bean.Editable) {
                        tv_add_child_table2.setVisibility(View.VISIBLE);
                    } else {
                        tv_add_child_table2.setVisibility(View.GONE);
                    }

                    tv_add_child_table2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChildTableActivity.start(FlowDetailActivity.this, bean.DefaultValue, bean.Type, 6);
                        }
                    });

                    ll_layout.addView(childTable2View);
                    break;
                default:
                    // Unknown types still take one child slot, keeping child and field indices
                    // aligned for onActivityResult code 4.
                    Space space = new Space(this);
                    ll_layout.addView(space);
                    break;
            }
        }
    }

    @Override
    public void returnUploadFile(UploadBean data) {
        // Runs after uploadFilesWithPartsReq answers. A null answer or a missing detail stops the
        // submission here, and nothing is marked as uploaded.
        if(data!=null&&flowDetail!=null){
            if (flowDetail.fields!=null){
                for (NewFlowButtonStatusBean.FieldBean fieldBean:flowDetail.fields){
                    //将上传得到的文件id拼接到附件字段中，提交时一并带上
                    if ("AttachmentName".equals(fieldBean.Type)){
                        // The returned ids go into the first AttachmentName field: an empty Value
                        // becomes the new ids, e.g. "b", while Value "a" with ids "b" becomes
                        // "a,b".
                        if(TextUtils.isEmpty(fieldBean.Value)){
                            fieldBean.Value="";
                            fieldBean.Value=data.fileIds;
                        }else{
                            fieldBean.Value+=","+data.fileIds;
                        }
                        break;
                    }
                }
            }
         // The sent pictures are not sent again when the action is retried.
         uploadedMedia.addAll(getUnuploadedMedia(uploadedMedia, selectedMedia));
         // Continues the action stored by onClick now that the upload has answered.
         submitByAction();
        }
    }

    @Override
    public void returnDelChildTable(ResponseBody body, int pos, int type) {
        // type is the request code the delete was sent with, 5 or 6, and pos the row position
        // captured when the delete was clicked. After the row is removed, the adapter's writeIds
        // is given the fields list and the table's type name.
        switch(type){
            case 5:
                if(childTableAdapter1 != null){
                    childTableAdapter1.remove(pos);
                    if(flowDetail != null && flowDetail.fields != null) childTableAdapter1.writeIds(flowDetail.fields, "ChildTable1");
                }
                break;
            case 6:
                if(childTableAdapter2 != null){
                    childTableAdapter2.remove(pos);
                    if(flowDetail != null && flowDetail.fields != null) childTableAdapter2.writeIds(flowDetail.fields, "ChildTable2");
                }
                break;
        }
    }

    @Override
    public void returnConfirmFlow(ConfirmFlowRspBean rsp) {
        // A null response does nothing and leaves the screen open.
        if(rsp != null){
            // No selectUsers means the confirm is complete and the screen closes.
            if(rsp.selectUsers == null){
                finish();
            }else{//返回选择人列表：selectUsers // 返回流程数据：flowDatas
                // The server asks for a next participant: the picked user's UserId goes into the
                // submit_participants field of the returned flowDatas. Confirm is then posted
                // again with that list rather than flowDetail.fields, and its answer comes back
                // here, so this step can repeat.
                BottomSelectDialog<ConfirmFlowRspBean.SelectUser> dialog = new BottomSelectDialog<>();
                dialog.setMode(BottomSelectDialog.SelectMode.SINGLE)
                        .setItems(rsp.selectUsers)
                        .setSelectListener(new BottomSelectDialog.SelectListener<ConfirmFlowRspBean.SelectUser>() {
                            @Override
                            public void onSelected(List<ConfirmFlowRspBean.SelectUser> items) {
                                // The dialog runs in single mode, so the first item is the choice.
                                ConfirmFlowRspBean.SelectUser selectedUser = items.get(0);
                                // Only the first submit_participants field is set; if flowDatas
                                // has none, confirm is posted again unchanged.
                                for(int i=0; i < rsp.flowDatas.size(); i++){
                                    NewFlowButtonStatusBean.FieldBean fieldBean = rsp.flowDatas.get(i);
                                    if("submit_participants".equals(fieldBean.DataFieldName)){
                                        fieldBean.Value =  selectedUser.UserId;
                                        break;
                                    }
                                }

                                //然后继续走确认接口
                                mPresenter.postConfirmFlowReq(rsp.flowDatas);
                            }
                        })
                .show(getSupportFragmentManager(), "SelectFragmentDialog");
            }
        }
    }

    /**
     * Reject and finish both close the screen once the server answers, whatever isFinished says.
     */
    @Override
    public void returnFlowRejectAndFinish(SimpleBean bean, boolean isFinished) {
        finish();
    }

    /**
     * Every caller reaches this only when Editable is false, so the text box is disabled and shows
     * Value, or "" for null. It adds exactly one view, keeping the one-row-per-field layout.
     */
    private void addReadOnlyField(NewFlowButtonStatusBean.FieldBean bean) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_flow_button_type_text, null);
        itemView.setVisibility(bean.Visible ? View.VISIBLE : View.GONE);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        tv_title.setText(bean.DisplayName);

        TextView tv_star = itemView.findViewById(R.id.tv_star);
        tv_star.setVisibility(bean.Required ? View.VISIBLE : View.GONE);

        EditText editText = itemView.findViewById(R.id.et_name);
        String txt = bean.Value == null ? "" : bean.Value;
        editText.setText(txt);
        editText.setEnabled(bean.Editable);

        ll_layout.addView(itemView);
    }

    /**
     * Only pictures not yet uploaded are sent; with none, the stored action is posted at once,
     * otherwise returnUploadFile posts it when the upload answers.
     */
    private void submitFlow() {
        List<LocalMedia> unuploadedList = getUnuploadedMedia(uploadedMedia, selectedMedia);
        if(unuploadedList.isEmpty()){
            submitByAction();
        }else{
            List<File> files=new ArrayList<>();
            for(int j=0;j<unuploadedList.size();j++){
                LocalMedia localMedia = unuploadedList.get(j);
                // The compressed copy is sent, as both pickers were asked to compress; a copy
                // missing from disk is left out of the upload.
                File file1 = new File(localMedia.getCompressPath());
                //压缩失败的文件不上传
                if (file1.exists()){
                    files.add(file1);
                }
            }
            // All parts use the base name "file", with an index suffix from the second file on.
            List<MultipartBody.Part> part = createImageParts(files, "file");
            mPresenter.uploadFilesWithPartsReq(part);
        }
    }

    //获取未上传的图片
    private List<LocalMedia> getUnuploadedMedia(List<LocalMedia> uploadedMedia, List<LocalMedia> selectedMedia) {
        // Keeps the order of selectedMedia and tests membership with List.contains, so it follows
        // LocalMedia.equals: selected [a, b, c] with uploaded [a] gives [b, c].
        List<LocalMedia> unuploadedMediaList= new ArrayList<>();
        for(LocalMedia bean : selectedMedia){
            if(!uploadedMedia.contains(bean)){
                unuploadedMediaList.add(bean);
            }
        }
        return unuploadedMediaList;
    }

    /**
     * Requires flowDetail and its fields to be non-null, which onClick checks before any
     * submission. Reject and finish append a destActivity field and post the list; confirm posts
     * the fields as they are.
     */
    private void submitByAction(){
        // A retry replaces the target step that an earlier try appended.
        int last = flowDetail.fields.size() - 1;
        // Example: a failed finish left 6 fields with destActivity last. A retry as reject removes
        // it, leaving 5, and appends its own, giving 6 again; a retry as confirm only removes it.
        if(last >= 0 && "destActivity".equals(flowDetail.fields.get(last).DataFieldName)) flowDetail.fields.remove(last);
        switch(action){
            case ACTION_REJECT:
                flowDetail.fields.add(new NewFlowButtonStatusBean.FieldBean("destActivity", "填写申请"));
                // false marks the request as a reject and true, below, as a finish.
                mPresenter.postFlowRejectAndFinishReq(flowDetail.fields, false);
                break;
            case ACTION_CONFIRM:
                mPresenter.postConfirmFlowReq(flowDetail.fields);
                break;
            case ACTION_FINISH:
                flowDetail.fields.add(new NewFlowButtonStatusBean.FieldBean("destActivity", "结束"));
                mPresenter.postFlowRejectAndFinishReq(flowDetail.fields, true);
                break;
        }
    }

    /**
     * Part names are fileParam for the first file and fileParam plus the index for the rest, e.g.
     * "file", "file1", "file2" for three files. The media type comes from the file
     * name's extension, e.g. "/sd/a.jpeg" gives "image/jpeg", and "image/png" without one.
     */
    public static List<MultipartBody.Part> createImageParts(List<File> files, String fileParam) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            String index = "";
            if (i > 0 ) {
                // index is the decimal text of i, so the eleventh file gets the part name
                // "file10".
                index = index + i;
            }
            // lastIndexOf takes only the text after the final dot, so "scan.v2.jpg" gives "jpg";
            // the extension keeps its case, so "A.JPG" gives "image/JPG".
            String substring = file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf('.') + 1) : null;  //根据图片路径获取图片的格式，来设置fileType
            if (substring == null) substring = "png";
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/" + substring), file);
            // The file's own name is sent as the part's filename, while the part name carries the
            // index.
            MultipartBody.Part part = MultipartBody.Part.createFormData(fileParam + index, file.getName(), imageBody);
            parts.add(part);
        }
        return parts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_detail;
    }
}
