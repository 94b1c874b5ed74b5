/*
 * Collects real-name verification data (name, WeChat id, ID number, optional Alipay account) and
 * front and back ID photos, then uploads them once a payment for the verification has been
 * confirmed. Tapping an ID area sets selectIndex and actionType 1 and shows a photo-source sheet;
 * onActivityResult turns the chosen or captured image into idFrontFile or idBackFile. The commit
 * button drives two phases that depend on its text. While the text is not "提交", commitAction
 * checks the data with the server and shows a payment sheet (actionType 2), and onOtherButtonClick
 * creates a WeChat or Alipay order and stores its orderId. An Alipay result comes back through
 * mHandler and a WeChat result is queried in onResume. Confirmation sets the text to "提交" and
 * calls commitAction again, which uploads everything and finishes the activity.
 */
package com.midator.app.view.Account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.common.bean.AlipayOrderBean;
import com.app.common.bean.BaseBean;
import com.app.common.bean.InviteInfoBean;
import com.app.common.bean.PayOrderResultBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.WxPayOrderBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.ImageUtils;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.TimeUtil;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.midator.app.view.VBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.PayResult;
import lgdd.lgdd.cn.R;

import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * Implements ActionSheet.ActionSheetListener so that both the photo sheet and the payment sheet
 * deliver their button taps to onOtherButtonClick in this class.
 */
public class AccountInfoActivity extends VBaseActivity implements ActionSheet.ActionSheetListener {
    private RelativeLayout frontRL;
    private RelativeLayout backRL;
    /**
     * Chooses which sheet showActionSheet builds and which branch onOtherButtonClick takes: 1
     * means photo source, 2 means payment. It must be set before a sheet is shown.
     */
    int actionType;
    private EditText alipayET;
    private EditText bankcardET;

    private EditText phoneET;
    private EditText nameET;
    private EditText idET;
    private EditText wechatET;
    /**
     * Tells onActivityResult which side the new picture belongs to: 1 is the front, and any other
     * value is treated as the back.
     */
    private int selectIndex;

    /**
     * Stays null until an image has been saved or resolved for that side. commitAction refuses to
     * go on while either file is null.
     */
    File idFrontFile;
    File idBackFile;

    IWXAPI wxApi;
    String WX_APP_ID = "YOUR_WX_APP_ID";

    private OptionPicker picker;

    /**
     * Holds "aliPay" or "wechat". onResume polls for an order result only when it is "wechat",
     * because Alipay results arrive through mHandler instead.
     */
    private String payType;
    /**
     * Trade number of the latest payment order, or null when no order is pending. A failed result
     * or an authFlag of "2" clears it.
     */
    private String orderId;

    /**
     * The what-code that lets mHandler recognise a message carrying an Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("实名认证");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gives payType a starting value, so the equals call in onResume works before the user has
        // picked any payment method.
        payType = "aliPay";

        // Every row is the same item layout reused, with the same child ids in each copy. The row
        // is looked up first so the title and edit field come from that row.
        TextView nameTitleTv = findViewById(R.id.account_info_name).findViewById(R.id.account_info_item_title);
        nameTitleTv.setText("姓名:");

        TextView wechatViewTitleTv = findViewById(R.id.account_info_wechat).findViewById(R.id.account_info_item_title);
        wechatViewTitleTv.setText("微信号:");

        TextView alipayViewTitleTv = findViewById(R.id.account_info_alipay).findViewById(R.id.account_info_item_title);
        alipayViewTitleTv.setText("支付宝");

        TextView idViewTitleTv = findViewById(R.id.account_info_id).findViewById(R.id.account_info_item_title);
        idViewTitleTv.setText("身份证号:");


        nameET = findViewById(R.id.account_info_name).findViewById(R.id.account_info_item_ev);
        wechatET = findViewById(R.id.account_info_wechat).findViewById(R.id.account_info_item_ev);
        idET = findViewById(R.id.account_info_id).findViewById(R.id.account_info_item_ev);
        alipayET = findViewById(R.id.account_info_alipay).findViewById(R.id.account_info_item_ev);

        frontRL = findViewById(R.id.account_info_id_front);
        backRL = findViewById(R.id.account_info_id_back);

        frontRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectIndex 1 routes the coming picture to the front slot, and actionType 1
                // makes showActionSheet offer the gallery and camera options.
                selectIndex = 1;
                actionType = 1;
                AccountInfoActivity.this.setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
            }
        });

        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the front handler, except selectIndex 2 sends the picture to the back
                // slot.
                selectIndex = 2;
                actionType = 1;
                AccountInfoActivity.this.setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
            }
        });

        findViewById(R.id.account_info_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitAction();
            }
        });

    }

    /**
     * Runs two phases, told apart only by the commit button's text. For example, on the first tap
     * the text is not "提交", so the data is checked and the payment sheet opens. After payment,
     * mHandler or onResume set the text to "提交" and call this again, and the upload happens.
     */
    public void commitAction() {

        // Each check shows its toast and returns at the first failure. The Alipay field is never
        // checked, so an empty account is sent as an empty string.
        int strLen = nameET.getText().toString().length();
        if (strLen == 0) {
            showToast("用户名不能为空");
            return;
        }

        strLen = wechatET.getText().toString().length();
        if (strLen == 0) {
            showToast("微信号不能为空");
            return;
        }


        strLen = nameET.getText().toString().length();
        if (strLen == 0) {
            showToast("用户名不能为空");
            return;
        }


        strLen = idET.getText().toString().length();
        if (strLen == 0) {
            showToast("身份证号不能为空");
            return;
        }


        // Only null is tested here, so a File object counts as chosen whether or not its path
        // exists.
        if (idFrontFile == null) {
            showToast("请选择身份证正面照片");
            return;
        }

        if (idBackFile == null) {
            showToast("请选择身份证背面照片");
            return;
        }

        // The button text is the only record that payment has succeeded, and nothing else in this
        // class tracks it.
        String commitBtnTitile = ((Button)findViewById(R.id.account_info_commit_btn)).getText().toString();

        // Not paid yet: verify the entered data, then offer the payment options
        if (!commitBtnTitile.equals("提交")) {
            // Switches the sheet to payment mode before the server check finishes. On success the
            // callback calls showActionSheet, which then lists WeChat and Alipay.
            actionType = 2;
            this.setTheme(R.style.ActionSheetStyleiOS7);

            // The check request sends these three fields as one JSON string, not as form
            // parameters.
            Map<String, String> param = new HashMap<>();
            param.put("cardID", idET.getText().toString());
            param.put("wxnum", wechatET.getText().toString());
            param.put("zhifubao", alipayET.getText().toString());

            HttpApi.lgCheckAuthInfo(this, new Gson().toJson(param), new IResponseCallback<BaseBean>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(@NonNull BaseBean bean) {
                    // Only code "0" opens the payment sheet. Any other code shows the server's
                    // msg, and onError only returns false.
                    if (bean.code.equals("0")) {
                        showActionSheet();
                        return;
                    }
                    else {
                        showToast(bean.msg);
                    }

                }

                @Override
                public boolean onError(Exception e) {
                    return false;
                }
            });


            // Stops here so the upload below can only run once the button already reads "提交".
            return;
        }

        // The user id, login name and phone number come from the stored login info, not from the
        // form.
        UserBean bean = SharedPrefsUtil.getUserInfo();

        Map<String, String> param = new HashMap<>();
        param.put("userId", bean.userId);
        param.put("userName", bean.loginName);
        param.put("realName", nameET.getText().toString());
        param.put("cardID", idET.getText().toString());
        param.put("phonenumber", bean.phoneNumber);
        param.put("wxnum", wechatET.getText().toString());
        param.put("zhifubao", alipayET.getText().toString());
        param.put("email", "tmp@tmp.com");

        // The two ID images go as file parts under the keys "idFront" and "idBack".
        HashMap<String, File> files = new HashMap<>();
        files.put("idFront", idFrontFile);
        files.put("idBack", idBackFile);

        showLoadingDialog();
        HttpApi.lgRealAuth(this, param, files, new IResponseCallback<InviteInfoBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull InviteInfoBean bean) {
                // On code "0" the dialog is dismissed, a toast confirms the submission and the
                // activity closes. Any other code dismisses the dialog and shows the server's msg.
                if (bean.code.equals("0")) {
                    dismissLoadingDialog();

                    showToast("实名认证已提交");

                    AccountInfoActivity.this.finish();
                    return;
                }
                else {
                    dismissLoadingDialog();
                    showToast(bean.msg);
                }

            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

    }

    /**
     * The button order sets the index that onOtherButtonClick receives. For actionType 1, index 0
     * picks a photo and 1 takes one; for any other value, index 0 is WeChat and 1 is Alipay.
     */
    public void showActionSheet() {
        if (actionType == 1) {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("选择照片", "拍摄照片")
                    .setCancelableOnTouchOutside(true).setListener(this).show();
        }
        else {
            ActionSheet.createBuilder(this, getSupportFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("微信", "支付宝")
                    .setCancelableOnTouchOutside(true).setListener(this).show();
        }

    }


    /**
     * Does nothing, so cancelling a sheet leaves actionType, selectIndex and any pending order
     * unchanged.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Payment mode creates an order for the chosen provider and returns early. Photo mode starts
     * the gallery (request 1000) or the camera (request 2000), but only when the permissions check
     * allows it.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {

        if (actionType == 2) {
            if (index == 0) {
                // Set before the order request, so that coming back from the WeChat app lets
                // onResume query this order.
                payType = "wechat";

                UserBean userBean = SharedPrefsUtil.getUserInfo();

                // The order fields are fixed strings: the amount "100" and payMethod "0" are sent
                // exactly as written.
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("userId", userBean.userId);
                map.put("subject", "认证");
                map.put("body", "用户认证");
                map.put("totalAmount", "100");
                map.put("payMethod", "0");
                map.put("userPhone", userBean.phoneNumber);

                HttpApi.lgWxpayOrder(this, map, null, new IResponseCallback<WxPayOrderBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull final WxPayOrderBean orderBean) {

                        // A missing or empty prepay id ends the flow silently, with no toast.
                        if (orderBean.getPrepayId() == null || orderBean.getPrepayId().equals(""))
                        {
                            return;
                        }

                        // The trade number is saved before the WeChat app opens, because onResume
                        // needs it to ask the server for the result later.
                        orderId = orderBean.getOutTradeNo();

                        Runnable wxPayRunnable = new Runnable() {
                            @Override
                            public void run() {

                                // The API object is created on first use and reused for later
                                // payments, while registerApp runs again before every request.
                                if (wxApi == null) {
                                    wxApi = WXAPIFactory.createWXAPI(getBaseContext(), WX_APP_ID, true);
                                }

                                wxApi.registerApp(WX_APP_ID);

                                PayReq req = new PayReq();

                                req.appId = orderBean.getAppid();
                                req.partnerId = orderBean.getPartnerid();		// 商户号
                                req.prepayId = orderBean.getPrepayId();		// 预支付交易会话ID
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr = orderBean.getNonceStr();	// 随机字符串
                                req.timeStamp = orderBean.getTimeStamp1();		// 时间戳
                                req.sign = orderBean.getSing();
                                wxApi.sendReq(req);

                            }
                        };

                        // The request is sent from a new thread rather than inside the HTTP
                        // callback.
                        Thread wxPayThread = new Thread(wxPayRunnable);
                        wxPayThread.start();

                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }
                });





            } else {
                payType = "aliPay";

                UserBean userBean = SharedPrefsUtil.getUserInfo();

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("userId", userBean.userId);
                map.put("subject", "认证");
                map.put("body", "用户认证");
                map.put("totalAmount", "100");
                map.put("payMethod", "0");
                map.put("userPhone", userBean.phoneNumber);

                HttpApi.lgAlipayOrder(this, map, null, new IResponseCallback<AlipayOrderBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull AlipayOrderBean orderBean) {

                        // A null orderInfo ends the flow silently; otherwise the trade number is
                        // kept for the result query in mHandler.
                        if (orderBean.getOrderInfo() != null) {
                            final String orderInfo = orderBean.getOrderInfo();
                            orderId = orderBean.getOutTradeNo();

                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread. Its result map is passed to mHandler, which handles it on
                            // the thread that created the handler.
                            Runnable aliPayRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(AccountInfoActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread aliPayThread = new Thread(aliPayRunnable);
                            aliPayThread.start();

                        }
                    }

                    @Override
                    public boolean onError(Exception e) {
                        return false;
                    }

                });

            }


            // Keeps the photo-source code below from running for a payment tap.
            return;
        }

        // Permission requests use code 1. onRequestPermissionsResult takes no further action, so
        // after granting, the user has to tap the option again.
        if (index == 0) {
            // In the gallery branch the request runs only when camera, write and read storage are
            // all missing. If at least one is granted, the picker opens straight away.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat
                    .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE}, 1);
            } else {
                // Opens the gallery filtered to images; onActivityResult reads the picked image's
                // Uri under request code 1000.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");

                startActivityForResult(intent, 1000);

            }

        } else {


            // In the camera branch the request runs when any one of the three permissions is
            // missing.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                    .checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE}, 1);
            } else {

                // No output Uri is given, so the camera app returns only a small bitmap in the
                // result extras under "data".
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                startActivityForResult(it, 2000);


            }
        }
    }

    /**
     * Only hands the result to the superclass; no picker or camera is started here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,   @NonNull String permissions[],    @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限申请返回结果

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as when the picker or camera is left without a result, leaves the images
        // and files unchanged.
        if (data == null) {
            return;
        }

        // Code 1000 is the gallery; any other request code is handled as a camera result.
        if (requestCode == 1000) {
            Uri uri = data.getData();

            String filepath;

            if (uri == null) {
                return;
            }

            if (selectIndex == 1) {
                ((ImageView)findViewById(R.id.account_info_id_front_iv)).setImageURI(uri);
                findViewById(R.id.account_info_id_front_tv).setVisibility(View.INVISIBLE);

                // The Uri is turned into a file-system path by ImageUtils, and that path becomes
                // the upload File for the chosen side.
                filepath= ImageUtils.getRealPathFromUri(getBaseContext(),uri);
                idFrontFile = new File(filepath);

            } else {
                ((ImageView)findViewById(R.id.account_info_id_back_iv)).setImageURI(uri);
                findViewById(R.id.account_info_id_back_tv).setVisibility(View.INVISIBLE);

                filepath= ImageUtils.getRealPathFromUri(getBaseContext(),uri);
                idBackFile = new File(filepath);
            }

        } else {
            // Camera results carry a Bitmap in extras, which is shown and then written to disk. If
            // saving fails the File is null, and commitAction then treats that side as not chosen.
            Bundle bundle = data.getExtras();
            // 获取相机返回的数据，并转换为图片格式
            if (bundle == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) bundle.get("data");
            if (selectIndex == 1) {
                ((ImageView)findViewById(R.id.account_info_id_front_iv)).setImageBitmap(bitmap);
                findViewById(R.id.account_info_id_front_tv).setVisibility(View.INVISIBLE);

                idFrontFile = saveMyBitmap(bitmap);

            } else {
                ((ImageView)findViewById(R.id.account_info_id_back_iv)).setImageBitmap(bitmap);
                findViewById(R.id.account_info_id_back_tv).setVisibility(View.INVISIBLE);

                idBackFile = saveMyBitmap(bitmap);
            }
        }

    }

    /**
     * 根据当前日期生成图片名称
     */
    public static String generateFileName() {

        // Adds TimeUtil.current() to a fixed "JPEG_" prefix. File.createTempFile later adds random
        // characters and the suffix, so two saves in the same instant still get different names.
        return "JPEG_" + TimeUtil.current() + "_";
    }

    /*** 保存文件*/

    public File saveMyBitmap(Bitmap mBitmap) {

        // Writes the bitmap as JPEG at quality 20 into the public DCIM folder. It returns null if
        // compress reports failure or if any exception is thrown while creating or writing the
        // file.
        File tempFile = null;
        File f = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);

        try {

            // The prefix is at least three characters long, as File.createTempFile requires, so
            // the call does not reject it.
            tempFile = File.createTempFile(generateFileName(), ".jpg", f);

            FileOutputStream fOut = new FileOutputStream(tempFile);

            try {
                if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 20, fOut)) {
                    tempFile = null;
                }

                // The finally block closes the stream even when compress or flush throws; the
                // catch below then resets the result to null.
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (Exception e) {

            e.printStackTrace();
            tempFile = null;

        }

        return tempFile;

    }

    /**
     * Created on the thread that builds the activity, so Alipay results posted from the payment
     * thread are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw map from payV2, and its status string decides
                    // whether the server is asked about the order.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Without a saved trade number there is nothing to ask the server about,
                        // so the result is dropped.
                        if (orderId == null) {
                            return;
                        }

                        UserBean userBean = SharedPrefsUtil.getUserInfo();

                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("out_trade_no", orderId);

                        // Asks the server for the order state. Code "0" with state "1" sets the
                        // button to "提交" and calls commitAction, which then uploads. Any other
                        // state clears orderId and shows a failure toast, and a code other than
                        // "0" does nothing.
                        HttpApi.lgPayOrderResult(this, new Gson().toJson(map), new IResponseCallback<PayOrderResultBean>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish(@NonNull final PayOrderResultBean resultBean) {

                                if (resultBean.code.equals("0")) {
                                    if (resultBean.getState().equals("1")) {
                                        showToast("支付成功");
                                        ((Button) findViewById(R.id.account_info_commit_btn)).setText("提交");
                                        commitAction();
                                    }
                                    else {
                                        orderId = null;
                                        showToast("支付失败");
                                    }
                                }
                            }

                            @Override
                            public boolean onError(Exception e) {


                                return false;
                            }
                        });

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };



    /**
     * Runs each time the activity returns to the front, including after the WeChat app closes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A stored authFlag of "2" puts the screen straight into upload mode and drops any pending
        // order, so the next tap on commit uploads without paying.
        if (SharedPrefsUtil.getString("authFlag").equals("2")) {
            ((Button) findViewById(R.id.account_info_commit_btn)).setText("提交");

            orderId = null;
            return;
        }

        // For example, after choosing WeChat and coming back with orderId set, the server is asked
        // about that order. Code "0" sets "提交" and runs the upload, while any other code clears
        // orderId and shows a failure toast.
        if (payType.equals("wechat") && orderId != null && !orderId.equals("")) {

            UserBean userBean = SharedPrefsUtil.getUserInfo();

            HashMap<String, String> map = new HashMap<String, String>();

            map.put("out_trade_no", orderId);

            HttpApi.lgWxPayOrderResult(this, new Gson().toJson(map), new IResponseCallback<PayOrderResultBean>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(@NonNull final PayOrderResultBean resultBean) {

                    if (resultBean.code.equals("0")) {
                        showToast("支付成功");
                        ((Button) findViewById(R.id.account_info_commit_btn)).setText("提交");
                        commitAction();
                    }
                    else {
                        orderId = null;
                        showToast("支付失败");
                    }
                }

                @Override
                public boolean onError(Exception e) {


                    return false;
                }
            });

        }

    }

}
