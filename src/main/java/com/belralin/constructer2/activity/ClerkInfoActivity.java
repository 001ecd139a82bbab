/*
 * Displays one contact's details, received as a serializable extra, and lets the user open the
 * dialer with the shown phone number. start packs the contact under the "clerk" key, and initData
 * unpacks it and fills the bound views. A tap on the phone row reads the number back from
 * txt_phone rather than from the contact object.
 */
package com.belralin.constructer2.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belralin.constructer2.R;
import com.belralin.constructer2.bean.ClerkInfo;
import com.ixmenex.common.commonutils.ImageLoaderUtils;
import com.ixmenex.common.commonwidget.CircleImageView;
import com.ixmenex.common.commonwidget.NormalTitleBar;

public class ClerkInfoActivity extends MyActivity{

    @Bind(R.id.titlebar)
    NormalTitleBar titleBar;

    @Bind(R.id.mUserIconIv)
    CircleImageView mUserIconIv;

    @Bind(R.id.txt_department)
    TextView txt_department;

    @Bind(R.id.txt_position)
    TextView txt_position;

    @Bind(R.id.im_gendor)
    ImageView im_gendor;

    @Bind(R.id.txt_name)
    TextView txt_name;

    @Bind(R.id.txt_sign)
    TextView txt_sign;

    @Bind(R.id.txt_org)
    TextView txt_org;

    @Bind(R.id.txt_phone)
    TextView txt_phone;

    private ClerkInfo clerkInfo;


    /**
     * No presenter is set up; the screen only shows the data it receives in its launch intent.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clerk_info;
    }

    @Override
    public void initData() {
        registerExitEvent();
        // A missing extra gives null, and then every view keeps whatever its layout defines.
        clerkInfo = (ClerkInfo) getIntent().getSerializableExtra("clerk");

        if(clerkInfo != null){
            ImageLoaderUtils.displaySmallPhoto(this,mUserIconIv,clerkInfo.userIcon);
            txt_department.setText(clerkInfo.deptname);
            txt_position.setText(clerkInfo.profession);

            // Only the string "0" selects the boy icon; any other value, including null, shows the
            // girl icon.
            if("0".equals(clerkInfo.userGender)){
                im_gendor.setImageResource(R.drawable.ic_boy);
            }else {
                im_gendor.setImageResource(R.drawable.ic_girl);
            }
            txt_name.setText(clerkInfo.name);
            // The signature line is always cleared, whatever text the layout holds.
            txt_sign.setText("");
            txt_org.setText(clerkInfo.orgname);
            txt_phone.setText(clerkInfo.phone);
        }

    }


    private void registerExitEvent() {
        titleBar.setTitleText("通讯录");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.linearLayout_phone})
    public void onClick(View view) {
        if (view.getId() == R.id.linearLayout_phone) {
            // With an empty number the tap does nothing; otherwise ACTION_DIAL opens the dialer
            // prefilled with "tel:" plus the number, without placing the call.
            if(!TextUtils.isEmpty(txt_phone.getText())){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ txt_phone.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


    /**
     * The contact goes into a Bundle with putSerializable, and initData reads it back from the
     * same "clerk" key.
     */
    public static void start(Context context, ClerkInfo clerkInfo) {
        Intent intent = new Intent(context, ClerkInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("clerk",clerkInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
