/*
 * Opened when a push notification is tapped. It shows its own layout, then once onMessage receives
 * the message it starts LauncherActivity and finishes itself, so it does not stay on the back
 * stack.
 */
package com.belralin.constructer2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belralin.constructer2.R;
import com.umeng.message.UmengNotifyClickActivity;

public class MiPushActivity extends UmengNotifyClickActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_push);
    }
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Intent intt2 = new Intent(this,LauncherActivity.class);
        startActivity(intt2);
        finish();
    }
}
