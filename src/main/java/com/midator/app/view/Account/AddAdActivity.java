/*
 * Form for submitting a new video ad: the user picks a region from a province/city/district
 * picker, a play length of 15, 30, 45 or 60 seconds, a target device type, a view count, a title,
 * a link and a video. Button listeners store each choice in a field and restyle the buttons of
 * their group so that only the chosen one looks selected. The commit button checks the title and
 * the count, then sends all fields together with the video file through HttpApi.lgAddAd and closes
 * the screen on code "0". The video arrives in onActivityResult after the action sheet launches a
 * picker.
 */
package com.midator.app.view.Account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

import com.app.common.bean.InviteInfoBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.ImageUtils;
import com.app.common.util.SharedPrefsUtil;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.midator.app.view.VBaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class AddAdActivity extends VBaseActivity implements ActionSheet.ActionSheetListener {

    private RelativeLayout selectRL;

    private Button sec15Btn;
    private Button sec30Btn;
    private Button sec45Btn;
    private Button sec60Btn;

    private Button     deviceAllBtn;
    private Button     deviceIosBtn;
    private Button     deviceAndroidBtn;

    private EditText locET;
    /**
     * Created near the end of onCreate, after the click listeners that use it; those listeners
     * read the field only when tapped, and by then it is set.
     */
    private JDCityPicker jdCityPicker;
    private EditText numET;
    private EditText titleET;
    private EditText detailET;

    /**
     * Form state read by the commit handler; only the button listeners, the city picker and
     * onActivityResult write it after onCreate.
     */
    private int selectSec;
    private String deviceType;
    private String gprovince;
    private String gcity;
    private String garea;
    /**
     * Null until onActivityResult receives a video Uri; the commit handler puts it under the key
     * "file" as it is.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addad);

        setStatusColor(Color.parseColor("#57bc6a"));

        TextView titleTV = (TextView) findViewById(R.id.title_text);
        titleTV.setText("新增广告");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView infoLoc = (TextView)findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_title);
        infoLoc.setText("选择地区:");
        TextView infoNum = (TextView)findViewById(R.id.addad_info_num).findViewById(R.id.account_info_item_title);
        infoNum.setText("观看次数:");
        TextView infoTitle = (TextView)findViewById(R.id.addad_info_title).findViewById(R.id.account_info_item_title);
        infoTitle.setText("视频标题:");
        TextView infoDetail = (TextView)findViewById(R.id.addad_info_detail).findViewById(R.id.account_info_item_title);
        infoDetail.setText("详细地址:");


        // The region field only displays the picked region: it cannot take focus or bring up the
        // keyboard, and taps on it or on its row open the city picker instead.
        locET = (EditText)findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_ev);
        locET.setText("不限");
        locET.setCursorVisible(false);//用光标不能进入输入状态
        locET.setFocusable(false);//不能获取焦点，不弹出键盘
        locET.setFocusableInTouchMode(false);
        numET = (EditText)findViewById(R.id.addad_info_num).findViewById(R.id.account_info_item_ev);
        numET.setHint("每人/每天");
        // The phone input type gives a numeric keypad, but the text is still sent unparsed as
        // playNumber.
        numET.setInputType(InputType.TYPE_CLASS_PHONE);
        titleET = (EditText)findViewById(R.id.addad_info_title).findViewById(R.id.account_info_item_ev);
        titleET.setHint("写点什么吧？");

        detailET = (EditText)findViewById(R.id.addad_info_detail).findViewById(R.id.account_info_item_ev);
        // Its text, possibly empty, is sent as linkPath by the commit handler.
        detailET.setHint("http://xxx.xxx");

        selectRL = (RelativeLayout)findViewById(R.id.addad_select_rl);

        selectRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the activity theme to the iOS7 sheet style before the sheet is built,
                // so the sheet takes its look from that style.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheet();
            }
        });

        // Defaults for an untouched form: 15 seconds, all devices, and no region, which is sent as
        // empty province, city and county strings.
        selectSec = 15;
        deviceType = "ALL";
        gprovince="";
        gcity = "";
        garea="";

        sec15Btn = (Button)findViewById(R.id.addad_sec_btn15);
        sec30Btn = (Button)findViewById(R.id.addad_sec_btn30);
        sec45Btn = (Button)findViewById(R.id.addad_sec_btn45);
        sec60Btn = (Button)findViewById(R.id.addad_sec_btn60);
        deviceAllBtn = (Button)findViewById(R.id.addad_device_all);
        deviceIosBtn = (Button)findViewById(R.id.addad_device_ios);
        deviceAndroidBtn = (Button)findViewById(R.id.addad_device_android);

        // Each device button stores its code in deviceType and restyles all three buttons: the
        // chosen one gets the highlighted shape and red text, the other two get the gray border
        // and #969696 text.
        deviceAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceType = "ALL";
                deviceAllBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceAllBtn.setTextColor(getResources().getColor(R.color.red_ble_bg));
                deviceIosBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceIosBtn.setTextColor(Color.parseColor("#969696"));
                deviceAndroidBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAndroidBtn.setTextColor(Color.parseColor("#969696"));
            }
        });
        deviceIosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceType = "IOS";
                deviceIosBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceIosBtn.setTextColor(getResources().getColor(R.color.red_ble_bg));
                deviceAllBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAllBtn.setTextColor(Color.parseColor("#969696"));
                deviceAndroidBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAndroidBtn.setTextColor(Color.parseColor("#969696"));
            }
        });
        deviceAndroidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceType = "ANDROID";
                deviceAndroidBtn.setBackgroundResource(R.drawable.home_search_shape);
                deviceAndroidBtn.setTextColor(getResources().getColor(R.color.red_ble_bg));
                deviceAllBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceAllBtn.setTextColor(Color.parseColor("#969696"));
                deviceIosBtn.setBackgroundResource(R.drawable.gray_border_r_shape);
                deviceIosBtn.setTextColor(Color.parseColor("#969696"));
            }
        });

        // Same pattern for play length: selectSec becomes 15, 30, 45 or 60 and is sent as
        // showTime, so tapping 45 sends "45". Adding a button means resetting its style in every
        // other handler too.
        sec15Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSec=15;
                sec15Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec15Btn.setTextColor(getResources().getColor(R.color.red_ble_bg));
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
            public void onClick(View v) {
                selectSec=30;
                sec30Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec30Btn.setTextColor(getResources().getColor(R.color.red_ble_bg));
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
            public void onClick(View v) {
                selectSec=45;
                sec45Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec45Btn.setTextColor(getResources().getColor(R.color.red_ble_bg));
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
            public void onClick(View v) {
                selectSec=60;
                sec60Btn.setBackgroundResource(R.drawable.home_search_shape);
                sec60Btn.setTextColor(getResources().getColor(R.color.red_ble_bg));
                sec15Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec15Btn.setTextColor(Color.parseColor("#969696"));
                sec30Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec30Btn.setTextColor(Color.parseColor("#969696"));
                sec45Btn.setBackgroundResource(R.drawable.gray_border_r_shape);
                sec45Btn.setTextColor(Color.parseColor("#969696"));




            }
        });

        ((Button)findViewById(R.id.addad_commit_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title and the view count are required; the region, link and video may
                // stay at their defaults.
                if (titleET.getText().toString().isEmpty()){
                    showToast("标题不能为空");
                    return;
                }
                if (numET.getText().toString().isEmpty()){
                    showToast("播放次数不能为空");
                    return;

                }
                UserBean userBean =   SharedPrefsUtil.getUserInfo();

                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userBean.userId);
                // Example: 30 seconds, Android, region A/B/C and count 5 give showTime "30",
                // deviceType "ANDROID", province "A", city "B", county "C" and playNumber "5".
                params.put("showTime", String.valueOf(selectSec));
                params.put("province", gprovince);
                params.put("title", titleET.getText().toString());
                params.put("city",gcity);
                params.put("county",garea);
                params.put("deviceType",deviceType);
                params.put("playNumber",numET.getText().toString());
                if (detailET.getText().toString()!=null){
                    params.put("linkPath",detailET.getText().toString());
                }

                // The video goes in a separate map keyed "file"; videoFile is null if no video was
                // picked.
                Map<String, File> images = new HashMap<String, File>();
                images.put("file", videoFile);
                // The dialog is closed both in onFinish and in onError.
                showLoadingDialog();
                HttpApi.lgAddAd(this, params, images, new IResponseCallback<InviteInfoBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull InviteInfoBean bean) {
                        dismissLoadingDialog();

                        // Only code "0" closes the form; any other code shows the server's msg and
                        // keeps the entered data for another try.
                        if (bean.code.equals("0")){
                            showToast("广告发布已提交");

                            finish();

                        }else{
                            showToast(bean.msg);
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

        // Both the text field and its row open the picker, because the field itself cannot take
        // focus.
        locET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jdCityPicker.showCityPicker();
            }
        });
        findViewById(R.id.addad_info_loc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jdCityPicker.showCityPicker();
            }
        });

        // Configured for province, city and district levels, which matches the three names stored
        // in onSelected.
        jdCityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        jdCityPicker.init(this);
        jdCityPicker.setConfig(jdCityConfig);
        jdCityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Looks the field up again; it resolves to the same view that onCreate assigned.
                locET = (EditText)findViewById(R.id.addad_info_loc).findViewById(R.id.account_info_item_ev);

                gprovince = province.getName();
                gcity = city.getName();
                garea = district.getName();
                // For counties governed directly by a province, the picker gives this fixed label
                // as the city name, and the province name replaces it. For example, province P,
                // that label and district D are stored as P, P, D and shown as "PPD".
                if (city.getName().equals("省直辖县级行政单位")){
                    gcity = gprovince;
                }
                // The three names are joined without separators for display only; the fields keep
                // them apart for the request.
                locET.setText(gprovince+gcity+garea);
            }

            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * The sheet offers a single option, so onOtherButtonClick receives index 0 from it.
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

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 opens the gallery filtered to videos with request code 100, but only when camera
        // and storage permissions are both granted; otherwise it only requests them with code 1,
        // and the user must tap again.
        if (index == 0){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                    CAMERA)!= PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.
                        CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }else{
                Intent getAlbum = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                getAlbum.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(getAlbum,100);
            }



        }else{
            // Any other index runs the same permission check and then starts video capture with
            // request code 200.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.
                    CAMERA)!= PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.
                        CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }else{
                Intent takePick = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(takePick,200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only passes the result on, so granting permission does not reopen the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Neither the request code nor the result code is checked: any returned Intent with a Uri,
        // from the gallery (100) or the camera (200), becomes the chosen video. A result without
        // data or without a Uri leaves the previous video in place.
        if(data!=null){
            Uri rawVideo = data.getData();
            if( rawVideo != null){


                // Glide draws the video into the select box as a preview, the real path from
                // ImageUtils becomes the upload file, and the prompt text is hidden but keeps its
                // space.
                Glide.with(getBaseContext()).load(rawVideo).into((ImageView)findViewById(R.id.addad_select_iv));
                videoFile = new File(ImageUtils.getRealPathFromUri(getBaseContext(),rawVideo));
                findViewById(R.id.addad_select_tv).setVisibility(View.INVISIBLE);
            }

        }
    }

}
