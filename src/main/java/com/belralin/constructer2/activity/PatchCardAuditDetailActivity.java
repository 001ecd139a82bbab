/*
 * Shows one patch-card request for approval and submits the reviewer's decision. The id passed to
 * start is read in initViews and sent to the presenter, which calls returnPatchCardAuditDetail to
 * fill the text views and store repairCheckId. The user picks an audit result from a bottom
 * dialog, which sets auditStatus, and the confirm button posts id, status and opinion through the
 * presenter. On returnConfirmPatchCardAudit the activity sets RESULT_OK and finishes so the caller
 * can reload. Submitting depends on the detail having loaded first, since repairCheckId is only
 * set there.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.PatchCardAuditDetailBean;
import com.belralin.constructer2.bean.PatchCardSuditDetailReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.bean.otherbean.PatchCardAuditResult;
import com.belralin.constructer2.mvp.contract.PatchCardAuditDetailContract;
import com.belralin.constructer2.mvp.model.PatchCardAuditDetailModel;
import com.belralin.constructer2.mvp.presenter.PatchCardAuditDetailPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.picker.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 补卡审核审批界面
 */
public class PatchCardAuditDetailActivity extends MyActivity<PatchCardAuditDetailPresenter, PatchCardAuditDetailModel> implements PatchCardAuditDetailContract.View {

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_department)
    TextView tv_department;
    @Bind(R.id.tv_patch_card_time)
    TextView tv_patch_card_time;
    @Bind(R.id.tv_confirm_time)
    TextView tv_confirm_time;
    @Bind(R.id.tv_patch_card_type)
    TextView tv_patch_card_type;
    @Bind(R.id.tv_patch_card_cause)
    TextView tv_patch_card_cause;

    @Bind(R.id.tv_audit_result)
    TextView tv_audit_result;
    @Bind(R.id.et_audit_opinion)
    EditText et_audit_opinion;

    /**
     * Stays null until returnPatchCardAuditDetail gets a non-null repairCheckWork; the confirm
     * check relies on this to refuse submitting a detail that failed to load.
     */
    private String repairCheckId;// 补卡申请id
    /**
     * -1 means no choice yet; only the dialog sets 0 or 1, and confirm refuses to submit while it
     * is still -1.
     */
    private int auditStatus = -1;// 审核状态(0 不同意 1同意)


    @OnClick({R.id.ll_audit_layout, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_audit_layout:

                // The options are rebuilt on each click; the int in each item is what gets stored
                // in auditStatus, e.g. picking the second item stores 1.
                List<PatchCardAuditResult> types = new ArrayList<>();
                types.add(new PatchCardAuditResult("不同意", 0));
                types.add(new PatchCardAuditResult("同意", 1));

                new BottomSelectDialog<PatchCardAuditResult>().
                        setMode(BottomSelectDialog.SelectMode.SINGLE).
                        setItems(types).
                        setSelectListener(new BottomSelectDialog.SelectListener<PatchCardAuditResult>() {
                            @Override
                            public void onSelected(List<PatchCardAuditResult> selectedItems) {
                                // Stores the numeric status for submission and shows the chosen
                                // label, so the text view and auditStatus change together.
                                auditStatus = selectedItems.get(0).auditStatu;
                                tv_audit_result.setText(selectedItems.get(0).name);
                            }
                        }).show(getSupportFragmentManager(), "SelectFragmentDialog");
                break;
            case R.id.tv_confirm:// 提交审核结果
                // The load check runs before the choice check, so a failed detail load gives the
                // reload hint rather than the pick-a-result hint.
                if (TextUtils.isEmpty(repairCheckId)) {
                    showShortToast("数据加载失败时,无法提交数据,请退出重进");
                    return;
                }
                if (auditStatus == -1) {
                    showShortToast("请选择审核结果");
                    return;
                }
                // The opinion text is sent as entered and may be empty.
                mPresenter.postConfirmPatchCardAuditReq(new PatchCardSuditDetailReqBean(
                        repairCheckId, // 补卡申请id
                        auditStatus,
                        et_audit_opinion.getText().toString()));

                break;
        }
    }

    /**
     * Starts for a result so the caller learns of a successful submit; the audit list passes 3 and
     * reloads when that code returns RESULT_OK.
     */
    public static void start(Activity activity, String id,int requestCode) {
        Intent intent = new Intent(activity, PatchCardAuditDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_card_audit_detail;
    }

    @Override
    public void initViews() {
        setupTitleBar();
        registerExitEvent();
    }

    /**
     * Reads the id extra and requests the detail; if the extra is absent, null is passed to the
     * presenter.
     */
    private void registerExitEvent() {
        String id = getIntent().getStringExtra("id");
        mPresenter.getPatchCardAuditDetailReq(id);


    }

    private void setupTitleBar() {
        titleBar.setTitleText("补卡审核审批");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void returnPatchCardAuditDetail(PatchCardAuditDetailBean patchCardAuditDetailBean) {
        // If the bean or repairCheckWork is null nothing changes: the views keep their layout text
        // and repairCheckId stays null, which blocks confirm.
        if (patchCardAuditDetailBean != null && patchCardAuditDetailBean.repairCheckWork != null) {

            // Appends a fixed suffix to the applicant name, e.g. name X shows as X的补卡申请.
            tv_name.setText(patchCardAuditDetailBean.repairCheckWork.repairCheckName + "的补卡申请");
            tv_department.setText(patchCardAuditDetailBean.repairCheckWork.deptName);
            tv_patch_card_time.setText(patchCardAuditDetailBean.repairCheckWork.repairCheckTime);
            tv_confirm_time.setText(patchCardAuditDetailBean.repairCheckWork.currentTime);
            tv_patch_card_type.setText(patchCardAuditDetailBean.repairCheckWork.repairCheckText);
            tv_patch_card_cause.setText(patchCardAuditDetailBean.repairCheckWork.noRecordReason);

            repairCheckId = patchCardAuditDetailBean.repairCheckWork.repairCheckId;

        }
    }

    @Override
    public void returnConfirmPatchCardAudit(SimpleBean simpleBean) {
        // Runs after the submit request succeeds; RESULT_OK tells the starting screen to reload
        // its list.
        showShortToast("提交成功");
        setResult(Activity.RESULT_OK);
        finish();
    }
}
