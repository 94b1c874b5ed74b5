/*
 * Edits an existing ad. It loads the ad by the id passed in the intent and fills in the title,
 * play count, link, duration, target device, region and a video thumbnail. The user can change
 * these and submit them, with an optional new video file. The duration buttons, device buttons and
 * city picker write their choices into shared fields (selectSec, deviceType, gprovince, gcity,
 * garea), and the modify button reads those fields when it builds the request. When loading, the
 * code fills in the selections by clicking the same buttons in code, so each field and its
 * highlight always change together. A separate button stops or re-enables the ad, choosing which
 * by its current label.
 */
package com.midator.app.view.Account;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.bean.AdInfoBean;
import com.app.common.bean.BaseBean;
import com.app.common.bean.InviteInfoBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.ImageUtils;
import com.app.common.util.SharedPrefsUtil;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.midator.app.view.VBaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class ModifyAdActivity extends VBaseActivity implements ActionSheet.ActionSheetListener {
    /**
     * Ad id read from the intent extra "advertId"; it is sent as "advertId" in the info, modify,
     * stop and start requests.
     */
    private String videoId;
    private EditText locET;
    private EditText numET;
    private EditText titleET;
    private EditText detailET;
    private RelativeLayout selectRL;
    /**
     * Display duration in seconds, always 15, 30, 45 or 60, because only the four duration
     * listeners assign it after the default set in onCreate; sent as "showTime".
     */
    private int selectSec;
    /**
     * Target device, one of "ALL", "IOS" or "ANDROID", written only by the three device listeners;
     * sent as "deviceType".
     */
    private String deviceType;
    /**
     * Region parts sent as province, city and county; they stay empty strings unless the loaded ad
     * has a province or the user picks a region.
     */
    private String gprovince;
    private String gcity;
    private String garea;
    private Button sec15Btn;
    private Button sec30Btn;
    private Button sec45Btn;
    private Button sec60Btn;
    private Button deviceAllBtn;
    private Button deviceIosBtn;
    private Button deviceAndroidBtn;
    /**
     * Null unless a video URI came back in onActivityResult; the modify request adds a "file" part
     * only when this is set.
     */
    private File videoFile;
    /**
     * Created near the end of onCreate, after the click listeners that use it are attached; those
     * listeners only read it when clicked, which happens after onCreate returns.
     */
    private JDCityPicker jdCityPicker;
    /**
     * Builds the form, wires every listener, starts the ad-info request and sets up the city
     * picker. Nothing here waits for the network, so the defaults below show until the info
     * callback overwrites them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyad);
        setStatusColor(Color.parseColor("#57bc6a"));
        TextView accountInfoTitle = (TextView) findViewById(R.id.title_text);
        accountInfoTitle.setText("修改广告");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView locHintTV = (TextView) findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_title);
        locHintTV.setText("选择地区:");
        TextView numHintTV = (TextView) findViewById(R.id.addad_info_num).findViewById(R.id.account_info_item_title);
        numHintTV.setText("观看次数:");
        TextView titleHintTV = (TextView) findViewById(R.id.addad_info_title).findViewById(R.id.account_info_item_title);
        titleHintTV.setText("视频标题:");
        TextView detailHintTV = (TextView) findViewById(R.id.addad_info_detail).findViewById(R.id.account_info_item_title);
        detailHintTV.setText("详细地址:");

        // The region box cannot be typed into or focused; its text is set only from loaded data or
        // from the city picker that opens when it is clicked.
        locET = (EditText) findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_ev);
        locET.setText("不限");
        locET.setCursorVisible(false);
        locET.setFocusable(false);
        locET.setFocusableInTouchMode(false);

        numET = (EditText) findViewById(R.id.addad_info_num).findViewById(R.id.account_info_item_ev);
        numET.setHint("每人/每天");
        // Phone input type gives a numeric-style keypad, but the text is sent as typed and is
        // never parsed to a number here.
        numET.setInputType(InputType.TYPE_CLASS_PHONE);
        titleET = (EditText) findViewById(R.id.addad_info_title).findViewById(R.id.account_info_item_ev);
        titleET.setHint("写点什么吧？");
        detailET = (EditText) findViewById(R.id.addad_info_detail).findViewById(R.id.account_info_item_ev);
        detailET.setHint("http://xxx.xxx");
        selectRL = (RelativeLayout) findViewById(R.id.addad_select_rl);
        selectRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        
        // These defaults match the buttons the info callback falls back to, 15 s and ALL, so an ad
        // without these values leaves the form consistent.
        selectSec = 15;
        deviceType = "ALL";
        gprovince = "";
        gcity = "";
        garea = "";
        sec15Btn = (Button)findViewById(R.id.addad_sec_btn15);
        sec30Btn = (Button)findViewById(R.id.addad_sec_btn30);
        sec45Btn = (Button)findViewById(R.id.addad_sec_btn45);
        sec60Btn = (Button)findViewById(R.id.addad_sec_btn60);
        deviceAllBtn = (Button)findViewById(R.id.addad_device_all);
        deviceIosBtn = (Button)findViewById(R.id.addad_device_ios);
        deviceAndroidBtn = (Button)findViewById(R.id.addad_device_android);
        // Each device button stores its value and restyles all three buttons, highlighting itself
        // and greying the other two, so exactly one looks selected; adding a device option means
        // updating every listener in this group.
        deviceAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceType = "ALL";
                deviceAllBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceAllBtn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                deviceIosBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceIosBtn.setTextColor(Color.parseColor("#969696"));
                deviceAndroidBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAndroidBtn.setTextColor(Color.parseColor("#969696"));
            }
        });
        deviceIosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceType = "IOS";
                deviceIosBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceIosBtn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                deviceAllBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAllBtn.setTextColor(Color.parseColor("#969696"));
                deviceAndroidBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAndroidBtn.setTextColor(Color.parseColor("#969696"));
            }
        });
        deviceAndroidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deviceType = "ANDROID";
                deviceAndroidBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceAndroidBtn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                deviceAllBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAllBtn.setTextColor(Color.parseColor("#969696"));
                deviceIosBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceIosBtn.setTextColor(Color.parseColor("#969696"));
            }
        });
        // Duration buttons follow the same pattern as the device buttons: set selectSec, highlight
        // self, grey the other three.
        sec15Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSec = 15;
                sec15Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec15Btn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                sec30Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec30Btn.setTextColor(Color.parseColor("#969696"));
                sec45Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec45Btn.setTextColor(Color.parseColor("#969696"));
                sec60Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec60Btn.setTextColor(Color.parseColor("#969696"));
            }
        });
        sec30Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSec = 30;
                sec30Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec30Btn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                sec15Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec15Btn.setTextColor(Color.parseColor("#969696"));
                sec45Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec45Btn.setTextColor(Color.parseColor("#969696"));
                sec60Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec60Btn.setTextColor(Color.parseColor("#969696"));
            }
        });
        sec45Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSec = 45;
                sec45Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec45Btn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                sec15Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec15Btn.setTextColor(Color.parseColor("#969696"));
                sec30Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec30Btn.setTextColor(Color.parseColor("#969696"));
                sec60Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec60Btn.setTextColor(Color.parseColor("#969696"));
            }
        });
        sec60Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSec = 60;
                sec60Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec60Btn.setTextColor(ModifyAdActivity.this.getResources().getColor(R.color.red_ble_bg));
                sec15Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec15Btn.setTextColor(Color.parseColor("#969696"));
                sec30Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec30Btn.setTextColor(Color.parseColor("#969696"));
                sec45Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec45Btn.setTextColor(Color.parseColor("#969696"));
            }
        });
        // If the extra is missing, videoId is null and the request is still sent with that null
        // value.
        videoId = getIntent().getStringExtra("advertId");
        Map<String, String> adInfoParams = new HashMap<>();
        adInfoParams.put("advertId", videoId);
        // Request body is the JSON object {"advertId": id}; the callback fills the form from the
        // returned bean.
        HttpApi.lgAdInfo(this, new Gson().toJson(adInfoParams), new IResponseCallback<AdInfoBean>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onFinish(@NonNull AdInfoBean result) {
                // Only result code "0" fills the form; any other code leaves the defaults and the
                // empty fields in place.
                if(result.code.equals("0")){
                    titleET.setText(result.getAdvertName());
                    numET.setText(String.valueOf(result.getPlayNumber()));
                    detailET.setText(result.getLinkPath());
                    // An empty show time selects 15 s. A value outside 15, 30, 45 and 60 clicks
                    // nothing, so the default of 15 set earlier stays. callOnClick runs the
                    // listener, which updates the field and the highlight together.
                    if(result.getShowTime().length()==0){
                        sec15Btn.callOnClick();
                    }else {
                        if(result.getShowTime().equals("15")){
                            sec15Btn.callOnClick();
                        }else if(result.getShowTime().equals("30")){
                            sec30Btn.callOnClick();
                        }else if(result.getShowTime().equals("45")){
                            sec45Btn.callOnClick();
                        }else if(result.getShowTime().equals("60")){
                            sec60Btn.callOnClick();
                        }
                    }

                    // A null device type clicks ALL. An unrecognised value clicks nothing and
                    // keeps the default ALL.
                    if(result.getDeviceType()==null) {
                        deviceAllBtn.callOnClick();
                    }else{
                        if(result.getDeviceType().equals("ALL")){
                            deviceAllBtn.callOnClick();
                        }else if(result.getDeviceType().equals("IOS")){
                            deviceIosBtn.callOnClick();
                        }else if(result.getDeviceType().equals("ANDROID")){
                            deviceAndroidBtn.callOnClick();
                        }
                    }

                    // With no province, the region fields stay empty and the box shows the default
                    // label. Otherwise the three parts are joined with no separator, e.g. "P", "C"
                    // and "D" display as "PCD".
                    if(result.getProvince()==null){
                        locET.setText("不限");
                    }else{
                        gprovince = result.getProvince();
                        gcity = result.getCity();
                        garea = result.getCounty();
                        locET.setText(gprovince+gcity+garea);
                    }

                    if(result.getPath()!=null){
                        String thumdURL = "http://";
                        thumdURL+=result.getPath().replaceAll("http://","").replaceAll("https://","");
                        asyncloadImage((ImageView)findViewById(R.id.addad_select_iv),thumdURL);
                        // Hides the placeholder text once a thumbnail is being loaded over the
                        // image view.
                        findViewById(R.id.addad_select_tv).setVisibility(View.INVISIBLE);
                    }

                    // State "3" relabels the stop button with the enable text; the stop listener
                    // reads that label to decide whether to call start or stop.
                    if(result.getState().equals("3")){
                        Button stopBtn = (Button)findViewById(R.id.mad_stop_btn);
                        stopBtn.setText("启用");
                    }
                }
            }
            @Override
            public boolean onError(Exception error) {

                return false;
            }
        });

        // Submits the edited ad as a form with an optional file part.
        Button modifyBtn = (Button)findViewById(R.id.mad_modify_btn);
        modifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //advertId, userId, showTime, province, title, city, county, deviceType, playNumber,file,linkPath
                if(titleET.getText().toString().isEmpty()){
                    showToast("标题不能为空");
                    return;
                }
                if(numET.getText().toString().isEmpty()){
                    showToast("播放次数不能为空");
                    return;
                }
                // The user id comes from the stored login info.
                UserBean userBean = SharedPrefsUtil.getUserInfo();

                Map<String, String> addParams = new HashMap<>();

                // Every value is sent as a string; selectSec is turned into text, e.g. 45 becomes
                // "45".
                addParams.put("userId", userBean.userId);
                addParams.put("showTime", String.valueOf(selectSec));
                addParams.put("province", gprovince);
                addParams.put("title", titleET.getText().toString());
                addParams.put("city", gcity);
                addParams.put("county", garea);
                addParams.put("deviceType", deviceType);
                addParams.put("playNumber", numET.getText().toString());
                // advertId tells the server which ad to change.
                addParams.put("advertId", videoId);

                if(detailET.getText().toString() != null){
                    addParams.put("linkPath", detailET.getText().toString());
                }
                // The file map stays empty when no new video was chosen.
                Map<String, File> fileParams = new HashMap<>();
                if(videoFile!=null){
                    fileParams.put("file", videoFile);
                }

                // The loading dialog is dismissed in both onFinish and onError, so it closes
                // whether the request succeeds or fails.
                showLoadingDialog();
                HttpApi.lgModifyAd(this, addParams, fileParams, new IResponseCallback<InviteInfoBean>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFinish(@NonNull InviteInfoBean inviteInfoBean) {
                        dismissLoadingDialog();
                        // On code "0" the screen shows a success toast and closes. Otherwise it
                        // stays open and shows the server's msg.
                        if(inviteInfoBean.code.equals("0")){
                            showToast("广告修改成功");
                            finish();
                        }else{
                            showToast(inviteInfoBean.msg);
                        }
                    }
                    @Override
                    public boolean onError(Exception error) {
                        dismissLoadingDialog();
                        return false;
                    }
                });
            }
        });
        // Stops or starts the ad, depending on the button's current label.
        Button stopBtn = (Button)findViewById(R.id.mad_stop_btn);
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> adStatusParams = new HashMap<>();
                adStatusParams.put("advertId", videoId);
                Button button = (Button)view;
                String adStatusQueryString = new Gson().toJson(adStatusParams);
                // When the label is the stop text, lgStopAd is called; any other label, such as
                // the enable text set for state "3", calls lgStartAd. Both send {"advertId": id}.
                // Both close the screen only on code "0"; other codes and errors show nothing.
                if(button.getText().toString().equals("停用")){
                    HttpApi.lgStopAd(this, adStatusQueryString, new IResponseCallback<BaseBean>() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onFinish(@NonNull BaseBean baseBean) {

                            if(baseBean.code.equals("0")){
                                showToast("停用成功");
                                finish();
                            }

                        }
                        @Override
                        public boolean onError(Exception error) {

                            return false;
                        }
                    });

                }else{
                    HttpApi.lgStartAd(this, adStatusQueryString, new IResponseCallback<BaseBean>() {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onFinish(@NonNull BaseBean baseBean) {

                            if(baseBean.code.equals("0")){
                                showToast("启用成功");
                                finish();
                            }

                        }
                        @Override
                        public boolean onError(Exception error) {

                            return false;
                        }
                    });
                }
            }
        });
        // Both the text box and its whole row open the picker, because the box is not focusable
        // and a tap on it must still respond.
        locET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jdCityPicker.showCityPicker();
            }
        });
        findViewById(R.id.addad_info_loc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jdCityPicker.showCityPicker();
            }
        });
        jdCityPicker = new JDCityPicker();

        JDCityConfig jdCityConfig = new JDCityConfig.Builder()
                .build();

        // Province / city / district selection
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        // The picker is initialised with this activity before its config and listener are set.
        jdCityPicker.init(this);
        jdCityPicker.setConfig(jdCityConfig);
        jdCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Looks up the same region box view again before writing the chosen names.
                locET = (EditText) findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_ev);
                // Picker names are stored in the shared fields, so the next modify request sends
                // the new region.
                gprovince = province.getName();
                gcity = city.getName();
                garea = district.getName();
                // Counties directly under a province have no city level; use the province instead
                if(city.getName().equals("省直辖县级行政单位")){
                    gcity = gprovince;
                }
                // Shows the joined names, e.g. province "P", city "C", district "D" gives "PCD";
                // when the city is replaced by the province, it shows "PPD".
                locET.setText(gprovince+
                        gcity+
                        garea);
            }

            @Override
            public void onCancel() {


            }
        });
    }
    /**
     * Shows a sheet with a cancel button and a single other button at index 0; a tap on it arrives
     * in onOtherButtonClick through this activity as listener.
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("选择视频")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    /**
     * Index 0 opens the gallery video picker with request code 100; any other index opens the
     * camera video capture with request code 200. The gallery branch asks for camera and storage
     * permission only when both are denied; the camera branch asks when either is denied.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        if (index == 0) {
            if (ContextCompat.checkSelfPermission(ModifyAdActivity.this,  Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ModifyAdActivity.this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                // After the permission request, nothing reopens the picker, so the user has to tap
                // the option again.
                ActivityCompat.requestPermissions(ModifyAdActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(intent, 100);
            }
        }else{
            if (ContextCompat.checkSelfPermission(ModifyAdActivity.this,  Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(ModifyAdActivity.this,  Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(ModifyAdActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(openCameraIntent, 200);
            }
        }
    }
    /**
     * Only hands the result on to the superclass; no picker is started from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Any returned intent that carries a data URI is taken as the chosen video, whatever the
     * request or result code. A null intent returns without change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){
            return ;
        }

        Uri videoUri = data.getData();
        if (videoUri != null) {
            // Glide shows a preview of the chosen URI in the thumbnail view.
            Glide.with(getBaseContext())
                    .load(videoUri)
                    .into((ImageView)findViewById(R.id.addad_select_iv));
            // The URI is turned into a file path by ImageUtils, and the file is kept for the next
            // modify request.
            videoFile = new File(ImageUtils.getRealPathFromUri(getBaseContext(), videoUri));
            findViewById(R.id.addad_select_tv).setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Extracts a frame from a remote video on a new thread and shows it in the given view. The
     * Handler is created with no looper, so it binds to the thread that calls this method, and the
     * bitmap is set on that thread.
     */
    private void asyncloadImage(final ImageView imageView, final String uri) {
        final Handler mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Message code 1 carries the bitmap. It may be null if extraction failed, which
                // clears the view's image.
                if (msg.what == 1) {
                    Bitmap bitMap = (Bitmap) msg.obj;
                    if (imageView != null && uri != null) {
                        imageView.setImageBitmap(bitMap);
                    }
                }
            }
        };
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    if (uri != null) {
                        // Fetch the video frame off the main thread, then hand it to the UI thread
                        Bitmap bitMap = getNetVideoBitmap(uri);

                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        msg.obj = bitMap;
                        // Any exception on the worker thread is printed and no message is sent, so
                        // the view keeps its previous image.
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(run).start();
    }
    /**
     * Returns one frame of the video at the URL, or null when the data source is rejected with
     * IllegalArgumentException. The header map passed with the URL is empty.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap());
            // With no time argument, getFrameAtTime lets the retriever choose a representative
            // frame.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released in finally on every path; the catch covers the IOException
            // that release declares.
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
