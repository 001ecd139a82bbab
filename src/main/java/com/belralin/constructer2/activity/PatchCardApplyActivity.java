/*
 * Shows one patch-card request record and lets the user submit a reason for it. start passes an id
 * extra, and initViews asks the presenter for that record. returnPatchCardApply fills the screen
 * and uses the status to decide whether the reason field and send view are usable and whether the
 * audit block shows. The loaded record is kept in repairCheckWorkBean, because the send tap needs
 * its id and department. A successful submit returns RESULT_OK and closes the activity.
 */
package com.belralin.constructer2.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.PatchCardApplyBean;
import com.belralin.constructer2.bean.PatchCardApplyReqBean;
import com.belralin.constructer2.bean.SimpleBean;
import com.belralin.constructer2.mvp.contract.PatchCardApplyContract;
import com.belralin.constructer2.mvp.model.PatchCardApplyModel;
import com.belralin.constructer2.mvp.presenter.PatchCardApplyPresenter;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class PatchCardApplyActivity extends MyActivity<PatchCardApplyPresenter, PatchCardApplyModel> implements PatchCardApplyContract.View{


    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_department)
    TextView tv_department;
    @Bind(R.id.tv_patch_card_time)
    TextView tv_patch_card_time;
    @Bind(R.id.tv_patch_card_type)
    TextView tv_patch_card_type;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.et_patch_card_cause) EditText et_patch_card_cause;
    @Bind(R.id.tv_send_patch_card)  TextView tv_send_patch_card;

    @Bind(R.id.ll_audit_layout)
    LinearLayout ll_audit_layout;
    @Bind(R.id.tv_auditor)          TextView tv_auditor;
    @Bind(R.id.tv_audit_opinion)    TextView tv_audit_opinion;
    @Bind(R.id.tv_audit_result)
    TextView tv_audit_result;

    /**
     * Stays null until the presenter returns a record with a repairCheckWork; until then a send
     * tap stops after the reason check.
     */
    private PatchCardApplyBean.RepairCheckWorkBean repairCheckWorkBean;

    @OnClick({R.id.tv_send_patch_card})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_send_patch_card:
                //判断是否已经填写
                String cause = et_patch_card_cause.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length reason, so whitespace-only text
                // passes and is sent as typed.
                if (TextUtils.isEmpty(cause)){
                    showShortToast("请填写空卡原因");
                    return;
                }
                // The request combines the loaded record's id and department name with the typed
                // reason.
                if (repairCheckWorkBean != null)
                    mPresenter.postPatchCardApplyReq(new PatchCardApplyReqBean(repairCheckWorkBean.repairCheckId,
                            repairCheckWorkBean.deptName, cause));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patch_card_apply;
    }

    /**
     * resultCode is passed to startActivityForResult as the request code; after a successful
     * submit the caller receives RESULT_OK under that code.
     */
    public static void start(Activity activity, String id, int resultCode){
        Intent intent = new Intent(activity, PatchCardApplyActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, resultCode);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        registerExitEvent();
        // If the launching intent has no id extra, getStringExtra returns null and that null goes
        // to the presenter.
        mPresenter.getPatchCardApplyReq(getIntent().getStringExtra("id"));
    }

    private void registerExitEvent() {
        titleBar.setTitleText("补卡申请");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void returnPatchCardApply(PatchCardApplyBean patchCardApplyBean) {
        if (patchCardApplyBean != null && patchCardApplyBean.repairCheckWork != null){
            repairCheckWorkBean = patchCardApplyBean.repairCheckWork;
            //根据状态控制界面UI
            //1-同意；4-不同意
            switch (patchCardApplyBean.repairCheckWork.repairCheckStatu){
                // Status is compared as a string. A value outside 1 to 4 leaves the send view,
                // input and audit block as they already are, while the text fields below are still
                // filled.
                case "1": //隐藏发送按钮、禁止输入框;显示审核信息
                    tv_send_patch_card.setVisibility(View.GONE);
                    et_patch_card_cause.setEnabled(false);
                    ll_audit_layout.setVisibility(View.VISIBLE);
                    tv_audit_result.setText("同意");
                    break;
                // Status 2 locks the form the way 1 and 4 do, but keeps the audit block hidden.
                case "2": //隐藏发送按钮、禁止输入框、
                    tv_send_patch_card.setVisibility(View.GONE);
                    et_patch_card_cause.setEnabled(false);
                    ll_audit_layout.setVisibility(View.GONE);
                    break;
                // Status 3 is the only case that re-enables the input and the send view.
                case "3":  //显示发送按钮、可输入框
                    tv_send_patch_card.setVisibility(View.VISIBLE);
                    et_patch_card_cause.setEnabled(true);
                    ll_audit_layout.setVisibility(View.GONE);
                    break;
                case "4": //隐藏发送按钮、禁止输入框;显示审核信息
                    tv_send_patch_card.setVisibility(View.GONE);
                    et_patch_card_cause.setEnabled(false);
                    ll_audit_layout.setVisibility(View.VISIBLE);
                    tv_audit_result.setText("不同意");
                    break;
            }
            tv_time.setText(patchCardApplyBean.repairCheckWork.currentTime);
            tv_name.setText(patchCardApplyBean.repairCheckWork.repairCheckName);
            tv_department.setText(patchCardApplyBean.repairCheckWork.deptName);
            tv_patch_card_time.setText(patchCardApplyBean.repairCheckWork.repairCheckTime);
            tv_patch_card_type.setText(patchCardApplyBean.repairCheckWork.repairCheckText);
            tv_auditor.setText(patchCardApplyBean.repairCheckWork.auditor);
            tv_audit_opinion.setText(patchCardApplyBean.repairCheckWork.auditOpinion);
        }
    }
    /**
     * simpleBean is not inspected, so reaching this callback counts as success.
     */
    @Override
    public void returnPostPatchCardApply(SimpleBean simpleBean) {
        showShortToast("提交成功");
        setResult(RESULT_OK);
        finish();
    }

}
