/*
 * Shows one guide article in a WebView. onCreate reads the item that GuideGLFragment passed as
 * JSON, shows its title, applies the WebView settings in initView, then dataQuery fetches the
 * article by id and loads its HTML content. Navigation inside the page is limited to taobao and
 * tmall links, which openProductByTaobao opens in the Taobao app when it is installed or in a
 * browser otherwise.
 */
package com.midator.app.view.Guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.common.bean.YmglListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.google.gson.Gson;
import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

public class VWebViewActivity extends VBaseActivity {

    public WebView webView;
    private YmglListBean.Item model;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_webview);

        String glInfo = getIntent().getStringExtra("glInfo");
        // The intent must carry "glInfo"; model is used right away for the title and later for the
        // id in dataQuery.
        model = new Gson().fromJson(glInfo, YmglListBean.Item.class);

        setStatusColor(Color.parseColor("#57bc6a"));
        // 显示传过来的标题
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(model.getTitle());

        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView)findViewById(R.id.v_webview);

        initView();
        dataQuery();


        // Set after initView, this client replaces the MyWebViewClient installed there, so its
        // rules are the ones in force.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("跳转Sort：" + url);
                // Any URL without "taobao" or "tmall" returns true and is not loaded, so other
                // links do nothing. A matching URL is passed to openProductByTaobao, and false
                // lets the WebView start it too, which onPageStarted then undoes with goBack.
                if (url.indexOf("taobao") == -1 && url.indexOf("tmall") == -1) {
                    return true;
                } else {
                    openProductByTaobao(url);
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.indexOf("taobao") == -1 && url.indexOf("tmall") == -1) {
                    super.onPageStarted(view, url, favicon);
                } else {
                    webView.goBack();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
    }

    private void dataQuery() {

        // The content comes from this second request by id, not from the item in the intent.
        HttpApi.vYmglById(this, model.getIdYmgl(), new IResponseCallback<YmglListBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(@NonNull YmglListBean result) {
                // Exactly one item must come back; zero or several leave the WebView empty.
                if (result.getResult() != null && result.getResult().size() == 1) {
                    YmglListBean.Item item = result.getResult().get(0);

                    // The content string is rendered as UTF-8 HTML with no base URL.
                    webView.loadDataWithBaseURL(null, item.getContent(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }

    /**
     * Lets the WebView load every URL itself; onCreate replaces it with the filtering client.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //开始页面调用
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //结束页面调用
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    public void initView() {
        WebSettings settings = webView.getSettings();
        //设置可以运行JavaScript
        settings.setJavaScriptEnabled(true);
        // 允许WebView使用File协议
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染优先级
        settings.setLoadWithOverviewMode(true);
        //设置WebView是否可以由用户拖动缩放,支持手势变大变小
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        //设置是否支持密码保存
        settings.setSavePassword(false);
        //设置是否支持表单数据的保存
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        // LOAD_NO_CACHE fetches every resource from the network each time.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop on, hence the version check; it lets
            // HTTPS pages load HTTP resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.requestFocusFromTouch();
        webView.setHorizontalScrollBarEnabled(false);// 滚动条不显示

        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * 通过提供的URL地址打开商品，如果手机未安装淘宝客户端，直接跳转商品的网页。
     *
     * @param httpUrl 商品的详情地址
     */
    public void openProductByTaobao(String httpUrl) {
        // A null or empty URL does nothing.
        if (null != httpUrl && httpUrl.length() > 0) {
            if (isAppInstalled(VWebViewActivity.this, "com.taobao.taobao")) {
                String mTaobaoUrl = httpUrl.replaceFirst("https:", "taobao:").replaceFirst("http:", "taobao:");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(mTaobaoUrl);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                // Without the app, the unchanged URL goes to any activity that can view it.
                Uri uri = Uri.parse(httpUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }

    /**
     * 判断整个手机是否安装指定包
     */
    private boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
