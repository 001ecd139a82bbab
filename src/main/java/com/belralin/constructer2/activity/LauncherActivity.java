/*
 * Splash screen that waits one second and then opens either the main screen or the login screen.
 * When a company server address is stored, it first sends an auto-login with the saved token and
 * push id, and the answer is stored as the bind flag. The timer's end reads that flag, so a reply
 * arriving after that second has no effect on which screen opens.
 */
package com.belralin.constructer2.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.belralin.constructer2.R;
import com.belralin.constructer2.b.Constants;
import com.belralin.constructer2.mvp.contract.LauncherContract;
import com.belralin.constructer2.mvp.model.LauncherModel;
import com.belralin.constructer2.mvp.presenter.LauncherPresenter;
import com.ixmenex.common.base.BaseActivity;
import com.ixmenex.common.commonutils.SPUtils;

public class LauncherActivity extends BaseActivity<LauncherPresenter, LauncherModel> implements LauncherContract.View {


    private CountDownTimer timer;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initViews() {
        setWindowStyle();
        // The reply rewrites SP_ISBIND, which the timer reads; with no company server there is nothing to ask.
        if (!TextUtils.isEmpty(SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS"))) {
            mPresenter.autologinReq(SPUtils.getSharedStringData(Constants.KEY_TOKEN), SPUtils.getSharedStringData(Constants.KEY_PUSH_ID));
        }
        startCountDown();
    }

    private void startCountDown() {
        // The total time and the tick interval are both 1000 ms, so onTick has nothing to do and
        // onFinish fires after about one second.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                // The main screen opens only when the bind flag is true and a server address
                // exists. For example, with the flag true but the address cleared, the login
                // screen opens.
                if (SPUtils.getSharedBooleanData(Constants.KEY_IS_BIND) && !TextUtils.isEmpty(SPUtils.getSharedStringData("SP_REAL_SERVER_ASSRESS"))) {
                    MainActivity.launch(LauncherActivity.this);
                } else {
                    LoginActivity.launch(LauncherActivity.this);
                }
                finish();
            }
        };
        timer.start();
    }

    @Override
    public void returnAutoLogin(boolean vetifyCode) {
        SPUtils.setSharedBooleanData(Constants.KEY_IS_BIND, vetifyCode);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from launching a screen and calling finish after this activity
        // is already gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }
}
