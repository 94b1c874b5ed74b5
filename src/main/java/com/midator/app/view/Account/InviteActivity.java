/*
 * Shows a static invite-friends screen with a green status bar and a fixed title "邀请好友", and wires
 * only the back button, which closes it.
 */
package com.midator.app.view.Account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

public class InviteActivity extends VBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("邀请好友");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
