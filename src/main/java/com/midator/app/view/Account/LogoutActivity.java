/*
 * Asks the user to confirm logout, using the shared dialog layout as the whole screen. The
 * positive button clears the stored user info, sets authFlag in two preference stores, broadcasts
 * a "logout" action, then closes and calls checkLogin. The negative button only closes the screen.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.common.util.SharedPrefsUtil;
import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

public class LogoutActivity extends VBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.tv_title)).setText("温馨提示");
        ((TextView) findViewById(R.id.tv_message)).setText("确定退出当前账号？");
        findViewById(R.id.bn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtil.clearUserInfo();
                // Sets a string authFlag through SharedPrefsUtil.
                SharedPrefsUtil.putString("authFlag", "-1");
                // This is a different preferences file, "myActivityName", where authFlag is a
                // boolean.
                getSharedPreferences("myActivityName", MODE_PRIVATE).edit().putBoolean("authFlag", true).apply();
                Intent intent = new Intent();
                intent.setAction("logout");
                // Any receiver registered for the "logout" action gets this broadcast.
                sendBroadcast(intent);
                finish();
                // finish only asks for the activity to close, so checkLogin still runs after it.
                checkLogin();
            }
        });
        findViewById(R.id.bn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
