/*
 * Login screen with a two-step flow: the user first verifies a company code, which stores that
 * company's server address, then signs in with mobile number and password. The verify and login
 * calls go to the presenter, which answers through returnVetifyCode and returnLogin. The login
 * button is enabled only when registerExitEvent finds both fields filled and the status label
 * showing the verified text, and every change to either field re-runs that check. The saved code,
 * name and password are restored when the screen opens.
 */
package com.belralin.constructer2.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.b.Constants;
import com.belralin.constructer2.b.UserSession;
import com.belralin.constructer2.bean.CorporationInfo;
import com.belralin.constructer2.bean.UserInfo;
import com.belralin.constructer2.mvp.contract.LoginContract;
import com.belralin.constructer2.mvp.model.LoginModel;
import com.belralin.constructer2.mvp.presenter.LoginPresenter;
import com.ixmenex.common.commonutils.SPUtils;

/**
 * 登录页面
 */

public class LoginActivity extends MyActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    @Bind(R.id.mVetifyState)
    TextView mVetifyState;
    @Bind(R.id.mCorperationEt)
    EditText mCorperationEt;
    @Bind(R.id.mMobileEt)
    EditText mMobileEt;
    @Bind(R.id.mPwdEt)
    EditText mPwdEt;
    @Bind(R.id.mLoginBtn)
    Button mLoginBtn;

    @OnClick({R.id.mLoginBtn, R.id.mVetifyBtn,R.id.mVisitorTv,R.id.mRegisterCompanyBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLoginBtn:
                // The fields are not checked here; registerExitEvent decides whether this button
                // is enabled at all.
                mPresenter.loginReq(mMobileEt.getText().toString(), mPwdEt.getText().toString(), SPUtils.getSharedStringData(Constants.KEY_PUSH_ID));
                break;
            case R.id.mVetifyBtn:
                String corporationCode = mCorperationEt.getText().toString();
                // An empty code never reaches the presenter; the user sees the toast instead.
                if (TextUtils.isEmpty(corporationCode)) {
                    showShortToast("企业码不能为空");
                    return;
                }
                mPresenter.vetifyCorperationCodeReq(corporationCode);
                break;
            case R.id.mRegisterCompanyBtn:

                break;
            case R.id.mVisitorTv:
                // Visitor login first points the stored server address at the visitor server, then
                // logs in with fixed visitor credentials and the stored push id.
                SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS", getString(R.string.visitor_server));
                mPresenter.loginReq("admin", "VISITOR_PASSWORD", SPUtils.getSharedStringData(Constants.KEY_PUSH_ID));
                break;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {

        mCorperationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit to the company code, even of one character, resets the status to
                // unverified and clears mobile and password, so a changed code must be verified
                // again before login.
                mVetifyState.setText("请验证企业码");
                mVetifyState.setTextColor(getResources().getColor(R.color.common_light_blue));
                mMobileEt.setText("");
                mPwdEt.setText("");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the login button on every keystroke; for example, deleting the last
                // mobile character disables it.
                mLoginBtn.setEnabled(registerExitEvent());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mLoginBtn.setEnabled(registerExitEvent());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting the saved code fires the company watcher above, which resets the status and
        // clears the two fields. The name and password are restored only after that, so this order
        // must stay as it is.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData(Constants.KEY_COMPANY_CODE))) {
            mCorperationEt.setText(SPUtils.getSharedStringData(Constants.KEY_COMPANY_CODE));
        }
        // These setText calls also fire the mobile and password watchers. When a code was
        // restored, the status is now unverified, so the button stays disabled until the code is
        // verified again.
        mMobileEt.setText(SPUtils.getSharedStringData(Constants.KEY_LOGIN_NAME));
        mPwdEt.setText(SPUtils.getSharedStringData(Constants.KEY_LOGIN_PASSWORD));
    }

    @Override
    public void returnVetifyCode(CorporationInfo corporationInfo) {
        // A null reply or a missing result changes nothing, not even the button state.
        if (null != corporationInfo && corporationInfo.result != null) {
            if (corporationInfo.result.isExist) {
                mVetifyState.setText("验证通过");
                mVetifyState.setTextColor(Color.GREEN);
                // The server address and the code are saved only on success; on failure the
                // previously stored values remain.
                SPUtils.setSharedStringData("SP_REAL_SERVER_ASSRESS",corporationInfo.result.operationUrl);
                SPUtils.setSharedStringData(Constants.KEY_COMPANY_CODE,mCorperationEt.getText().toString());
                showShortToast("欢迎加入"+corporationInfo.message+" (*^__^*)");
                // Recomputed rather than set to true, because the mobile or password field may
                // still be empty.
                mLoginBtn.setEnabled(registerExitEvent());
            } else {
                mVetifyState.setText("验证失败");
                mVetifyState.setTextColor(Color.RED);
                showShortToast("企业码验证失败...");
                mLoginBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void returnLogin(UserInfo info) {
        if (info != null) {
            // The name and password are saved only after a non-null user comes back, and initViews
            // restores them on the next visit.
            SPUtils.setSharedStringData(Constants.KEY_LOGIN_NAME,mMobileEt.getText().toString());
            SPUtils.setSharedStringData(Constants.KEY_LOGIN_PASSWORD,mPwdEt.getText().toString());
            showShortToast("登录成功");
            UserSession.saveUser(info);
            MainActivity.launch(LoginActivity.this);
            finish();
        }
    }


    // Login is only possible with both fields filled and a verified company code
    private boolean registerExitEvent() {
        // The check compares against the exact label set in returnVetifyCode. Changing one of
        // these texts without the other keeps the button disabled.
        if (!mMobileEt.getText().toString().isEmpty() && !mPwdEt.getText().toString().isEmpty() && mVetifyState.getText().equals("验证通过")){
            return true;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
}
