/*
 * Shows the details of one product that arrives as JSON in the launching intent. onCreate parses
 * it and fills a list header with a square, auto-scrolling image banner, title, shop icon, price,
 * location, monthly sales and an optional coupon strip. It then asks the server for the product's
 * description pages and lists the image URLs found there below that header. The buy button and the
 * coupon background both go to openProductByTaobao, which opens the store app through a
 * custom-scheme URI or falls back to an in-app web page. The share button reuses a single lazily
 * created ShareWindow.
 */
package com.midator.app.view.Home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.bean.ProductInfoBean;
import com.app.common.bean.SearchResultListBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.GlideUtil;
import com.app.common.util.StringUtil;
import com.google.gson.Gson;
import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.VBaseActivity;
import com.midator.app.view.adapter.ProductImgAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;

import lgdd.lgdd.cn.R;

public class ProductDetailActivity extends VBaseActivity {
    /**
     * Parsed from the intent extra in onCreate and read by the detail query, share and buy, so all
     * of them depend on onCreate having run first.
     */
    private SearchResultListBean.Item model;
    /**
     * Assigned only when the detail query yields at least one image URL.
     */
    private ProductImgAdapter adapter;
    private Banner banner;
    private ListView listView;
    /**
     * Created on the first share click and reused for later ones.
     */
    private ShareWindow shareWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.activity_product_detail,null,false);
        setContentView(viewGroup);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("宝贝详情");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.this.finish();
            }
        });
        listView = (ListView) findViewById(R.id.product_list);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.product_detail_header,null);
        // The header goes in before dataQuery sets an adapter, since older platform versions allow
        // headers only before setAdapter.
        listView.addHeaderView(v);
        // Inflated with a null root, the header has no layout params, so it gets full width and
        // wrap-content height as a list item.
        v.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        banner = (Banner) findViewById(R.id.product_banner);
        // The cast requires the banner's parent to be a LinearLayout; both sides take the screen
        // width, so a 1080-pixel-wide screen gives a 1080 by 1080 banner.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = this.getResources().getDisplayMetrics().widthPixels;
        banner.setLayoutParams(layoutParams);
        //获取商品数据
        String pInfo = getIntent().getStringExtra("pInfo");
        Gson gson = new Gson();
        // Every later lookup on the model dereferences it directly, so this extra must hold a
        // valid item.
        model = gson.fromJson(pInfo, SearchResultListBean.Item.class);
        //商品详细图片
        if(model.getSmallImages()!=null && model.getSmallImages().size()>0) {
            banner.setImages(model.getSmallImages()).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    GlideUtil.load(context, (String) path, imageView);
                }
            }).setDelayTime(3000).setOnBannerClickListener(new OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            }).start();
        }
        //设置商品标题
        ((TextView)findViewById(R.id.product_detail_title)).setText(model.getTitle());
        ImageView mallIcon = (ImageView)findViewById(R.id.pd_mall_icon);
        // Any userType other than 1 swaps in the alternate icon; with 1 the layout's default icon
        // stays.
        if(model.getUserType() != 1){
            //淘宝
            mallIcon.setImageResource(R.drawable.icon_taobao);
        }
        //商品价格信息
        TextView price = (TextView)findViewById(R.id.pd_price);
        TextView sale_price = (TextView)findViewById(R.id.pd_sale_price);
        if(model.getCouponInfo().length()>0)
        {
            //有优惠券
            String cp = StringUtil.substring(model.getCouponInfo(), "减", "元");
            double cpPrice = Double.parseDouble(model.getZkFinalPrice())-Double.parseDouble(cp);
            price.setText("券后 ¥"+new BigDecimal(cpPrice).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue());
            sale_price.setText("¥"+model.getZkFinalPrice());
            // The original price is drawn struck through beside the after-coupon price.
            sale_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else{
            //无优惠券
            price.setText("¥"+model.getZkFinalPrice());
            // Without a coupon only one price shows and the second line is blanked.
            sale_price.setText("");
        }
        //地址
        String pro_city = model.getProvcity();
        ((TextView)findViewById(R.id.pd_location)).setText(pro_city);
        //月售
        ((TextView)findViewById(R.id.pd_sale_num)).setText("月售 "+model.getVolume()+"件");
        //优惠券
        if(model.getCouponInfo().length()>0)
        {
            final ImageView couponBg = (ImageView)findViewById(R.id.pd_coupon_bg);
            couponBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductByTaobao();
                }
            });
            final ViewTreeObserver observer = couponBg.getViewTreeObserver();
            final TextView cpTV = (TextView)findViewById(R.id.pd_cp);
            cpTV.setText(model.getCouponInfo()+"\r\nD I S C O U N T  C O U P O N");
            //按背景图片的测量尺寸设置优惠券文字与购买按钮的宽高
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw(){
                            couponBg.getViewTreeObserver().removeOnPreDrawListener(this);
                            int height = couponBg.getMeasuredHeight();
                            int width = couponBg.getMeasuredWidth();
                            TextView ljgm = (TextView)findViewById(R.id.pd_ljgm);
                            ljgm.setHeight(height);
                            cpTV.setWidth((int)(width*0.65));
                            ljgm.setWidth((int)(width*0.35));
                            // Returning true lets the current frame draw.
                            return true;
                        }
                    });

        }else{
            //隐藏优惠券
            ((RelativeLayout)findViewById(R.id.pd_cp_rl)).setVisibility(View.GONE);
        }
        // 设置按钮
        ((TextView)findViewById(R.id.product_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow(v);
            }
        });
        ((TextView)findViewById(R.id.product_buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductByTaobao();
            }
        });
        // If the query throws here, the list keeps only the header.
        try {
            dataQuery();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void showShareWindow(View view){
        if(shareWindow == null){
            shareWindow = new ShareWindow(this);
            shareWindow.init();
        }
        // The model is reassigned on every click, so the window always shares the current product.
        shareWindow.pModel = model;
        shareWindow.showShareWindow(view,100);
    }
    private void dataQuery() throws UnsupportedEncodingException {
        // The request is keyed by the item's numIid.
        HttpApi.tbH5ProductImgDetail(this, model.getNumIid(), new IResponseCallback<ProductInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull ProductInfoBean model) {
                if (model.getData().getWdescContent() != null){
                    ArrayList<String> images = new ArrayList<>();
                    if (model.getData().getWdescContent().getPages().size() > 0) {
                        for (int i = 0; i < model.getData().getWdescContent().getPages().size(); i++) {
                            String imgUrl = StringUtil.substring(model.getData().getWdescContent().getPages().get(i),">", "</img");
                            if (imgUrl.length() > 0) {
                                imgUrl = imgUrl.replaceAll("http:", "");
                                imgUrl = imgUrl.replaceAll("https:", "");
                                images.add("http:" + imgUrl);
                            }
                        }
                        // With no usable image the adapter stays unset and the list shows only the
                        // header.
                        if (images.size() > 0) {
                            adapter = new ProductImgAdapter(images, getBaseContext());
                            listView.setAdapter(adapter);
                        }
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                // Errors are not handled here; the list keeps just its header.
                return false;
            }
        });
    }

    /**
     * 打开淘宝商品
     */
    public void openProductByTaobao() {
        // With no model the call does nothing.
        if (model != null) {
            Intent intent;
            String url = "";
            // A non-empty coupon share URL takes priority over the plain product URL.
            if (model.getCouponShareUrl() != null && model.getCouponShareUrl().length() > 0) {
                url = model.getCouponShareUrl();
            } else {
                url = model.getUrl();
            }
            url = url.replaceFirst("://", "//");
            // The app is detected by its package name; without it, a download page opens in the
            // in-app web view with URL and title extras.
            if (isAppInstalled(this, "com.taobao.taobao")) {
                url = "taobao:" + url;
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                //跳转到webview 打开用戶下载淘宝页面
                intent = new Intent(this, LGWebViewActivity.class);
                intent.putExtra("url", "https://h5.m.taobao.com/bcec/downloadTaobao.html");
                intent.putExtra("title", "手机淘宝");
                this.startActivity(intent);
            }
        }
    }
    /**
     * 判断app是否安装
     */
    private boolean isAppInstalled(Context context,String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is the only signal used; the GET_ACTIVITIES flag does not affect the result.
        final PackageManager packageManager = context.getPackageManager();
        boolean isinstall = false;
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            isinstall =  true;
        } catch (PackageManager.NameNotFoundException e) {
            isinstall = false;
        }
        return isinstall;
    }
}
