/*
 * Shows the signed-in user's avatar, name and mobile number, read from shared preferences, and
 * offers logout and a way into SignListActivity. It uses no presenter, so initPresenter is empty.
 * All of its data is read once, in initView.
 */
package com.belralin.constructer2.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.activity.SignListActivity;
import com.belralin.constructer2.b.Constants;
import com.belralin.constructer2.b.UserSession;
import com.ixmenex.common.base.BaseFragment;
import com.ixmenex.common.commonutils.ImageLoaderUtils;
import com.ixmenex.common.commonutils.SPUtils;
import com.ixmenex.common.commonwidget.NormalTitleBar;
import com.ixmenex.common.commonwidget.dialog.CommonDialog;

public class MeMainFragment extends BaseFragment{
    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;
    @Bind(R.id.im_portrait)
    ImageView im_portrait;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Logout first asks for confirmation in a dialog; only the confirm callback calls
     * UserSession.logout with the hosting activity.
     */
    @OnClick({R.id.ll_quit,R.id.ll_sign,R.id.ll_head})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_quit:
                CommonDialog.newInstance().setContentText("确定退出当前账号吗？")
                        .setCancelableOnBack(false)
                        .setConfirmListener(new CommonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                UserSession.logout(getActivity());
                            }
                        }).show(getFragmentManager(),"CommonDialog");
                break;
            case R.id.ll_sign:
                startActivity(SignListActivity.class);
                break;
        }
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Reads the values from SPUtils under the user icon, name and mobile keys. They are not
     * refreshed later, so a change shows only when the view is initialized again.
     */
    @Override
    protected void initView() {
        initTitleBar();
        ImageLoaderUtils.displaySmallPhoto(getActivity(),im_portrait, SPUtils.getSharedStringData(Constants.KEY_USER_ICON));
        tv_name.setText(SPUtils.getSharedStringData(Constants.KEY_USER_NAME));
        tv_phone.setText(SPUtils.getSharedStringData(Constants.KEY_USER_MOBILE));
    }

    /**
     * Sets the tab title and hides the back button.
     */
    private void initTitleBar(){
        titleBar.setTitleText("\u6211\u7684");
        titleBar.setBackVisibility(false);
    }
}
