/*
 * Shows a full-screen popup over a blurred snapshot of the current activity, animates its share
 * buttons in and out, and sends invite links or product share text to WeChat or the clipboard.
 * Callers construct it with an activity, call init() to size the window and register the WeChat
 * and QQ SDK objects, then call showShareWindow. Each button tap goes through onClick to
 * tpwdCreate: with pModel null it builds an invite link from stored preferences, otherwise it asks
 * the server through HttpApi.vTpwdCreate for share text and acts only on a successful reply. After
 * an action, closeAnimation slides the buttons out and schedules dismiss, and destroy() releases
 * the blur bitmaps.
 */
package com.midator.app.view.Home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.app.common.bean.SearchResultListBean;
import com.app.common.bean.TpwdCreateBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.linkBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.ToastUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;

import lgdd.lgdd.cn.R;

/**
 * The window is also the click listener for every child of the inflated layout except the close
 * button, so all share buttons end up in tpwdCreate.
 */
public class ShareWindow extends PopupWindow implements View.OnClickListener {
    private String TAG = ShareWindow.class.getSimpleName();
    /**
     * Measured in init() from the visible display frame and used as the y offset when the popup is
     * shown.
     */
    private int statusBarHeight;
    Activity mContext;

    /**
     * Full display size in pixels, so the popup covers the whole screen.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Drawing-cache snapshot of the decor view; the view owns it, so destroy() releases it through
     * destroyDrawingCache rather than recycle.
     */
    private Bitmap mBitmap = null;
    /**
     * Cached, downscaled and blurred copy of the snapshot, reused by blur() until destroy() clears
     * it.
     */
    private Bitmap overlay = null;
    /**
     * Created with the window, so it posts to the Looper of the constructing thread; construct on
     * the main thread because its runnables touch views.
     */
    private Handler mHandler = new Handler();

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";// 微信开放平台中注册的APP ID
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private IWXAPI wxApi;
    private Tencent tencent;
    private IUiListener mIUiListener;

    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";
    /**
     * Filled per product share in tpwdCreate and sent as the "logo" and "url" request fields.
     */
    private String logo ="";
    private String url ="";
    /**
     * Set by the caller before a tap; null switches tpwdCreate to the invite-link path.
     */
    public SearchResultListBean.Item pModel;

    public ShareWindow(Activity context) {
        mContext = context;
    }

    /**
     * Must run before showShareWindow and any tap, since it sets the size and status bar offset
     * and creates wxApi used by every WeChat send.
     */
    public void init() {
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the first row of the visible frame, which is the height taken by the status
        // bar when it is shown.
        statusBarHeight = frame.top;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        setWidth(mWidth);
        setHeight(mHeight);

        regShareSdk();
        mIUiListener = new MyIUiListener();
    }

    //截取当前界面并做模糊处理
    private Bitmap blur() {
        // Early return means the screen is captured and blurred once; a later show reuses that
        // first image until destroy() nulls overlay.
        if (overlay != null) {
            return overlay;
        }

        long startMs = System.currentTimeMillis();
        View view = mContext.getWindow().getDecorView();
        // Building the cache of the decor view yields a bitmap of the entire window, status bar
        // area included.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();

        // Blurring a small copy is cheaper; for example a 1080x1920 snapshot gives a 135x240
        // overlay, which is stretched back over the window as its background.
        float scaleFactor = 8;
        float radius = 10;
        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor), (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas by 1/8 makes the full-size bitmap drawn at 0,0 fit the small overlay,
        // and bitmap filtering smooths the downsample.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        // The blurred result from FastBlur.doBlur replaces overlay and is what gets cached.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - startMs));
        return overlay;
    }

    /**
     * Builds a set with a shared interpolator: a 300 ms slide from startY to offsetY plus a 100 ms
     * shift from -10 to 2 starting at 250 ms, so the two offsets add near the end of the slide.
     */
    private Animation showAnimation1(final View view, int startY, int offsetY) {
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(0, 0, startY, offsetY);
        ta.setDuration(300);
        TranslateAnimation ta1 = new TranslateAnimation(0, 0, -10, 2);
        ta1.setDuration(100);
        ta1.setStartOffset(250);
        as.addAnimation(ta1);
        as.addAnimation(ta);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return as;
    }

    public void showShareWindow(View parent, int offset) {
        // A fresh layout is inflated on each call, so button visibility and listeners start from
        // their XML state every time.
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.share_window, null);
        setContentView(layout);
        ImageView shareWindowClose = (ImageView) layout.findViewById(R.id.share_window_close);
        shareWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the close sequence once the window is no longer showing, so a late tap
                // does not animate detached views.
                if (isShowing()) {
                    closeAnimation(layout);
                }
            }
        });
        // The entrance runnables are only posted here; they run after showAtLocation has attached
        // the layout.
        showAnimation(layout);
        // The blurred snapshot becomes the window background, stretched to the full window size.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
        setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back.
        setFocusable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, statusBarHeight);
    }

    private void showAnimation(ViewGroup layout) {
        // Every child except the close button is hidden at once and revealed after i*50 ms; for
        // example the child at index 3 starts at 150 ms, then slides from 600 px below to its
        // place over 300 ms.
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View v = layout.getChildAt(i);
            if (v.getId() == R.id.share_window_close) {
                continue;
            }
            v.setOnClickListener(this);
            // Hiding first keeps buttons from showing in place before their delayed slide starts.
            v.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.VISIBLE);
                    ValueAnimator va = ObjectAnimator.ofFloat(v, "translationY", 600, 0);
                    va.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    va.setEvaluator(kickAnimator);
                    va.start();
                }
            }, i * 50);
        }

    }

    private void closeAnimation(ViewGroup layout) {
        // Buttons leave in reverse order with delay (count-i-1)*30 ms; with 7 children, index 6
        // starts at 0 ms and index 0 at 180 ms, each sliding down 600 px over 200 ms.
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View v = layout.getChildAt(i);
            if (v.getId() == R.id.share_window_close) {
                continue;
            }
            v.setOnClickListener(this);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.VISIBLE);
                    ValueAnimator va = ObjectAnimator.ofFloat(v, "translationY", 0, 600);
                    va.setDuration(200);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    va.setEvaluator(kickAnimator);
                    va.start();
                    va.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Hiding at the end keeps a fully slid-out button from staying visible
                            // if the window outlives the animation.
                            v.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }, (layout.getChildCount() - i - 1) * 30);
            // 微信好友按钮的收起动画之后关闭窗口
            if (v.getId() == R.id.share_window_wxfriend) {
                // Dismiss fires at (count-i)*30+80 ms, which is 110 ms after this button's own
                // slide begins; the window is dismissed only through this branch, so the layout
                // needs a child with this id.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, (layout.getChildCount() - i) * 30 + 50 + 30);
            }
        }

    }

    @Override
    public void onClick(View view) {
        tpwdCreate(view);
    }

    public void destroy() {
        // Recycling overlay and nulling it makes the next blur() capture and blur the screen
        // again.
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            System.gc();
        }
        if (mBitmap != null) {
            // The snapshot is the decor view's own drawing cache, so the view releases it.
            mContext.getWindow().getDecorView().destroyDrawingCache();
            mBitmap = null;
            System.gc();
        }
    }

    /***
     *    分享QQ IWXAPI
     */
    public void regShareSdk() {
        // The SDK objects are created once and reused on repeated init() calls, while registerApp
        // is repeated each time; Tencent gets the application context rather than the activity.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID, true);
        }
        wxApi.registerApp(WX_APP_ID);
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, mContext.getApplicationContext());
        }
    }

    public void tpwdCreate(final View v) {
        if(pModel ==null){
            // The invite data is stored as JSON under "user_invite"; Gson returns null for null or
            // empty input, which leads to the default link below.
            String share = SharedPrefsUtil.getString("user_invite");
            Gson gson = new Gson();
            final linkBean linkBean = gson.fromJson(share, linkBean.class);
            //没有Tpwd的文案
            final UserBean userInfo = SharedPrefsUtil.getUserInfo();
            switch (v.getId()) {
                case R.id.share_window_wxcircle:
                    WXWebpageObject webpage2 = new WXWebpageObject();
                    WXMediaMessage msg2 = new WXMediaMessage(webpage2);
                    // With no stored link, a fixed title, description and default URL are used;
                    // otherwise the stored link gets "?recommender=" plus the user id appended.
                    if(linkBean==null || TextUtils.isEmpty(linkBean.getLink())){
                        webpage2.webpageUrl = "http://share.example/app/index/#HOME?recommender="+userInfo.userId;
                        msg2.title = "【阿里巴巴集团淘宝天猫邀请您加入星河优选开启返利之旅】";
                        msg2.description = "【不出钱 不出力 无风险 高收益 邀请您成为星河优选返利优惠信息推广员】";
                    }else{
                        webpage2.webpageUrl = linkBean.getLink()+"?recommender="+userInfo.userId;
                        msg2.title = linkBean.getTitle();
                        msg2.description =linkBean.getContent();
                    }
                    // The thumbnail is decoded through the content view's resources, so this needs
                    // showShareWindow to have set the content.
                    Bitmap thumbBmp2 = BitmapFactory.decodeResource(getContentView().getResources(), R.drawable.share_icon);
                    msg2.setThumbImage(thumbBmp2);
                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = String.valueOf(System.currentTimeMillis());
                    req2.message = msg2;
                    // Timeline posts to the WeChat moments feed, while the friend case below uses
                    // Session to send to a chat.
                    req2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req2);
                    break;
                case R.id.share_window_wxfriend:
                    WXWebpageObject webpage = new WXWebpageObject();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    if(linkBean==null || TextUtils.isEmpty(linkBean.getLink())){
                        webpage.webpageUrl = "http://share.example/app/index/#HOME?recommender="+userInfo.userId;
                        msg.title = "【阿里巴巴集团淘宝天猫邀请您加入星河优选开启返利之旅】";
                        msg.description = "【不出钱 不出力 无风险 高收益 邀请您成为星河优选返利优惠信息推广员】";
                    }else{
                        webpage.webpageUrl = linkBean.getLink()+"?recommender="+userInfo.userId;
                        msg.title = linkBean.getTitle();
                        msg.description =linkBean.getContent();
                    }
                    Bitmap thumbBmp = BitmapFactory.decodeResource(getContentView().getResources(), R.drawable.share_icon);
                    msg.setThumbImage(thumbBmp);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                    break;
                case R.id.share_window_plate:
                    if(linkBean==null || TextUtils.isEmpty(linkBean.getLink())) {
                        // The copy action builds one clipboard string and confirms it with a toast
                        // instead of calling an SDK.
                        setClipboardText("您的好友邀请您注册【星河优选】成为原始合伙人。商家发布的广告你来看，商家的广告费还由你来赚，一起来赚钱吧。http://share.example/app/index/#HOME?recommender="+userInfo.userId);
                    }else{
                        setClipboardText(linkBean.getTitle()+linkBean.getContent()+linkBean.getLink()+"?recommender="+userInfo.userId);
                    }
                    ToastUtil.show(mContext, "已经复制到剪切板,赶快分享吧~");
                    break;
            }
            // Any tap on the invite path, including ids with no case, starts the close sequence;
            // the return skips the product path.
            RelativeLayout layout = (RelativeLayout) getContentView();
            if (isShowing()) {
                closeAnimation(layout);
            }
            return;
        }
        String title = pModel.getTitle();

        // A non-empty white-background image is preferred as the logo, falling back to the main
        // picture URL.
        if(pModel.getWhiteImage() !=null && pModel.getWhiteImage().length()>0){
            logo =pModel.getWhiteImage();
        }else{
            logo = pModel.getPictUrl();
        }
        if(pModel.getCouponShareUrl() !=null && pModel.getCouponShareUrl().length()>0){
            url = "https:"+pModel.getCouponShareUrl();
        }else{
            url = "https:"+pModel.getUrl();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text", title);
        map.put("url", url);
        map.put("logo", logo);

        // The callback is the only place the product share happens, so nothing is shared or closed
        // until the server replies.
        HttpApi.vTpwdCreate(ShareWindow.this, map, new IResponseCallback<TpwdCreateBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull TpwdCreateBean tpwdCreateBean) {
                // Only code "0000" with a non-empty model counts as success; any other reply
                // leaves the window open with no message.
                if (tpwdCreateBean.code.equals("0000") && tpwdCreateBean.getResult().getModel().length() > 0) {
                    // The returned model text is joined with fixed wording and the item's short
                    // title to form the text shared or copied.
                    String model = tpwdCreateBean.getResult().getModel()+ "复制此条信息" +pModel.getShortTitle()+ "，打开【手机淘宝】查看,来自:星河优选App";
                    switch (v.getId()) {
                        case R.id.share_window_wxcircle:
                            // The text is copied first, then the picture is fetched on a new
                            // thread because network reads are not allowed on the main thread.
                            setClipboardText(model);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    WXImageObject imgObj = new WXImageObject();

                                    Bitmap myBMP = null;
                                    try {
                                        InputStream in = new URL(pModel.getPictUrl()).openStream();
                                        myBMP = BitmapFactory.decodeStream(in);
                                        in.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // If the download fails, no image is sent, though the text is
                                    // already on the clipboard.
                                    if (myBMP == null) {
                                        return;
                                    }
                                    int newWidth = 120;
                                    int newHeight = 150;
                                    Bitmap bitmaps = Bitmap.createScaledBitmap(myBMP, newWidth, newHeight, true);
                                    ByteBuffer buf = ByteBuffer.allocate(myBMP.getByteCount());
                                    ByteBuffer buf1 = ByteBuffer.allocate(bitmaps.getByteCount());
                                    // The full-size downloaded bitmap is sent as JPEG bytes and
                                    // recycled by bmpToByteArray, so it must not be used
                                    // afterwards.
                                    imgObj.imageData = bmpToByteArray(myBMP, true);

                                    WXMediaMessage msgS = new WXMediaMessage();
                                    msgS.mediaObject = imgObj;
                                    SendMessageToWX.Req reqS = new SendMessageToWX.Req();
                                    // Gives a transaction such as "img" followed by the current
                                    // milliseconds.
                                    reqS.transaction = buildTransaction("img");
                                    reqS.message = msgS;
                                    reqS.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    wxApi.sendReq(reqS);
                                }
                            }).start();
                            break;
                        case R.id.share_window_wxfriend:
                            // The friend case sends the same text as a plain text message to a
                            // chat.
                            WXTextObject textObj = new WXTextObject();
                            textObj.text = model;
                            WXMediaMessage msgF = new WXMediaMessage();
                            msgF.mediaObject = textObj;
                            msgF.description = model;
                            SendMessageToWX.Req reqF = new SendMessageToWX.Req();
                            reqF.transaction = String.valueOf(System.currentTimeMillis());
                            reqF.message= msgF;
                            reqF.scene = SendMessageToWX.Req.WXSceneSession;
                            wxApi.sendReq(reqF);
                            break;
                        case R.id.share_window_plate:
                            setClipboardText(model);
                            ToastUtil.show(mContext, "已经复制到剪切板,赶快分享吧~");
                            break;
                        // The QQ, Weibo and QQ Zone buttons only show a toast on this path.
                        case R.id.share_window_qqfriend:
                            ToastUtil.show(mContext, "程序员小哥拼命努力中,敬请期待~");
                            break;
                        case R.id.share_window_weibo:
                            ToastUtil.show(mContext, "程序员小哥拼命努力中,敬请期待~");
                            break;
                        case R.id.share_window_qqzone:
                            ToastUtil.show(mContext, "程序员小哥拼命努力中,敬请期待~");
                            break;
                    }
                    // The close sequence runs after a successful reply whichever button was
                    // tapped.
                    RelativeLayout layout = (RelativeLayout) getContentView();
                    if (isShowing()) {
                        closeAnimation(layout);
                    }
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }


    private static String resourceIdToUri(Context context, int resourceId) {
        return ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId;
    }

    private String buildTransaction(final String type) {
        // A null type gives only the timestamp; otherwise the type is prefixed.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compresses at JPEG quality 100; recycling after compress is safe for the result since
        // the bytes are already in the stream.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle)
            bmp.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    public void setClipboardText(String clipboardText) {
        // Replaces the current primary clip with a plain-text clip labelled "text".
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", clipboardText);
        cmb.setPrimaryClip(clipData);
    }
}
