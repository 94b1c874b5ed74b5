/*
 * Shows the about screen: a title bar with a back button, the app version, and two rows that open
 * the user agreement and the privacy agreement. Each row starts the web view activity with a
 * portal URL built from a fixed document path, plus a title for that screen's bar.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.common.http.HttpApi;
import com.app.common.util.AppUtil;
import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

public class AboutPactActivity extends VBaseActivity {

    private TextView version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_pact);
        setStatusColor(Color.parseColor("#57bc6a"));
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("关于我们");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutPactActivity.this.finish();
            }
        });
        version_tv =(TextView) findViewById(R.id.version_tv);
        // The version is shown with a V in front, so a version of 2.3.1 reads V2.3.1.
        version_tv.setText("V"+AppUtil.getAppVersion(this));
        findViewById(R.id.ll_yonghu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutPactActivity.this, LGWebViewActivity.class);
                // The two rows differ only in the document path passed to getPortalUrl and in the
                // title, and both are sent under the url and title extra keys.
                intent.putExtra("url", HttpApi.getPortalUrl("/docs/userAgreement"));
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutPactActivity.this, LGWebViewActivity.class);
                intent.putExtra("url", HttpApi.getPortalUrl("/docs/Agreement"));
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }
        });
    }
}
