/*
 * Application startup that configures logging, registers an activity lifecycle handler, then
 * starts push registration and the X5 web core. Push registration stores the device token returned
 * by the push agent in shared preferences, or an empty string on failure. On phones whose ROM
 * matches a vendor check, it also registers that vendor's push channel.
 */
package com.belralin.constructer2.app;

import com.belralin.constructer2.b.Constants;
import com.ixmenex.common.baseapp.BaseApplication;
import com.ixmenex.common.commonutils.LogUtils;
import com.ixmenex.common.commonutils.MyLifecycleHandler;
import com.ixmenex.common.commonutils.Rom;
import com.ixmenex.common.commonutils.SPUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApplication extends BaseApplication {

    public static final String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logInit(false);
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
        initPushService();
        initX5Environment();
    }

    private void initX5Environment() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        try {
            // Exceptions here are caught and printed, so a web core failure does not stop
            // application startup. The callbacks ignore the outcome.
            QbSdk.initX5Environment(this,cb);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initPushService() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "Umeng", 1, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token is stored under KEY_PUSH_ID so that it can be read back later through
                // SPUtils.
                SPUtils.setSharedStringData(Constants.KEY_PUSH_ID, deviceToken);
                LogUtils.loge("注册token成功" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Writing an empty string on failure keeps a token from an earlier registration
                // from staying stored.
                SPUtils.setSharedStringData(Constants.KEY_PUSH_ID, "");
                LogUtils.loge("注册token失败" + s + "   " + s1);
            }
        });

        //根据不同手机厂商 动态注册 各个厂商的“推送ID”
        if (Rom.isEmui()) {
            // The ROM checks run in order, and at most one vendor channel is registered. Other
            // ROMs register none of them.
            HuaWeiRegister.register(this);
            LogUtils.loge("友盟","华为推送");
        } else if (Rom.isMiui()) {
            MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            LogUtils.loge("友盟","小米推送");

        } else if (Rom.isFlyme()) {
            MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            LogUtils.loge("友盟","魅族推送");

        }
    }
}
