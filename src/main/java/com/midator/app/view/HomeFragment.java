/*
 * Drives a home screen built around a spin wheel: tapping the needle, or a rotation report from
 * the wheel, posts a lottery request. The reply either opens a video player screen or plays a
 * reward video ad, and closing that ad opens a result screen filled from the stored reply. On each
 * resume the saved user is reloaded. With a user, the fragment fetches the remaining view count
 * and the invite link, and it shows either a 24-hour countdown from account creation or the invite
 * panel with a banner ad. The fragment is itself the listener for the banner and the reward video,
 * so every ad callback below shares the rewardVideoAD, adLoaded and videoCached fields.
 */
package com.midator.app.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.bean.LotteryBean;
import com.app.common.bean.RemainNumBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.linkBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.ToastUtil;
import com.app.common.view.BaseActivity;
import com.app.common.view.BaseFragment;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.midator.app.view.Home.AdPlayerActivity;
import com.midator.app.view.Home.LottieActivity;
import com.midator.app.view.Home.PieView;
import com.midator.app.view.Home.RankActivity;
import com.midator.app.view.Home.ShareWindow;
import com.midator.app.view.UserStatus.LoginActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lgdd.lgdd.cn.R;

public class HomeFragment extends BaseFragment implements UnifiedBannerADListener, RewardVideoADListener {
    private final String TAG = "HomeFragment";

    /**
     * Ten bag labels, filled in onCreateView in id order from the 10 view to the 100 view.
     */
    private List<TextView> bagList;

    private ImageView needleIV;
    private PieView pieView;
    /**
     * Countdown shown in time_rl. Null means none is running, which is what lets dataQuery start
     * one, so every cancel also clears the field.
     */
    private CountDownTimer timer;
    private RelativeLayout invite_rl, time_rl;
    private TextView timeTV, noticeTV, remainNumTV;
    private LinearLayout loader_icon;
    /**
     * Reloaded from shared preferences on each onResume. Null means logged out, and the needle
     * then opens the login screen instead of sending a request.
     */
    private UserBean user;
    /**
     * Blocks a second lottery request while one is pending; the needle tap sets it and either
     * request callback clears it.
     */
    private boolean isRunning = false;
    private ShareWindow shareWindow;
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by onADLoad and cleared whenever a new reward ad instance is made; the needle calls
     * showAD only when it is true.
     */
    private boolean adLoaded;
    /**
     * Set by onVideoCached and reset together with adLoaded whenever a new reward ad is made.
     */
    private boolean videoCached;
    /**
     * Last lottery reply from the needle tap; onADClose reads it to fill the extras of the result
     * screen.
     */
    private LotteryBean model;
    private BroadcastReceiver logoutReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_home, container, false);

        ((BaseActivity) getActivity()).setStatusColor(Color.parseColor("#57bc6a"));

        // The wheel's two labels come from the hosting activity's intent extras k1 and k2.
        Intent intent = getActivity().getIntent();
        pieView = (PieView) mContentView.findViewById(R.id.home_wheel);
        pieView.setValue(intent.getStringExtra("k1"), intent.getStringExtra("k2"));

        // Banner views made by getBanner are added to this container.
        bannerContainer = (ViewGroup) mContentView.findViewById(R.id.bannerContainer);

        remainNumTV = (TextView) mContentView.findViewById(R.id.home_ad_remain_tv);

        invite_rl = (RelativeLayout) mContentView.findViewById(R.id.home_invite_rl);
        time_rl = (RelativeLayout) mContentView.findViewById(R.id.home_time_rl);
        loader_icon = (LinearLayout) mContentView.findViewById(R.id.load_icon);

        needleIV = (ImageView) mContentView.findViewById(R.id.home_wheel_needle);
        // The wheel reports a play duration string, which is sent as playTime and passed on as the
        // sec extra. Unlike the needle path, this reply's type is not checked.
        pieView.setListener(new PieView.RotateListener() {

            @Override
            public void value(final String sec) {
                loader_icon.setVisibility(View.VISIBLE);

                HashMap<String, Object> param = new HashMap<>();
                param.put("playTime", sec);
                param.put("province", "");
                param.put("city", "");
                param.put("county", "");
                param.put("userId", user.userId);
                param.put("deviceType", "ANDROID");
                HttpApi.lgLottery(this, new Gson().toJson(param), new IResponseCallback<LotteryBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(@NonNull LotteryBean bean) {
                        // Both callbacks hide the loader and clear isRunning so the needle can be
                        // tapped again.
                        isRunning = false;
                        loader_icon.setVisibility(View.GONE);

                        // Code 0 with a video path opens the player with the duration and the
                        // whole reply as JSON. Code 100 shows the server's message, and any other
                        // case only hides the loader.
                        if (Integer.parseInt(bean.code) == 0 && bean.getPath() != null) {
                            Intent intent = new Intent(getActivity(), AdPlayerActivity.class);
                            intent.putExtra("sec", sec);
                            intent.putExtra("model", new Gson().toJson(bean));
                            getActivity().startActivity(intent);
                        } else if (Integer.parseInt(bean.code) == 100) {
                            ((BaseActivity) getActivity()).showToast(bean.msg);
                        }
                    }

                    @Override
                    public boolean onError(Exception e) {
                        isRunning = false;
                        loader_icon.setVisibility(View.GONE);
                        return false;
                    }
                });
            }
        });
        needleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No saved user: open login and send no request.
                if (user == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    return;
                }

                // Only one request at a time; isRunning is set below once the request is issued,
                // and the callbacks reset it.
                if (!isRunning) {
                    PlayVoice.playVoice(getContext());
                    loader_icon.setVisibility(View.VISIBLE);

                    HashMap<String, Object> param = new HashMap<>();
                    // The needle always asks for a 15 second play, matching the sec extra given to
                    // the player below.
                    param.put("playTime", "15");
                    param.put("province", "");
                    param.put("city", "");
                    param.put("county", "");
                    param.put("userId", user.userId);
                    param.put("deviceType", "ANDROID");
                    HttpApi.lgLottery(this, new Gson().toJson(param), new IResponseCallback<LotteryBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish(@NonNull LotteryBean bean) {
                            isRunning = false;
                            loader_icon.setVisibility(View.GONE);
                            // Kept for onADClose, which builds the result screen from it after a
                            // reward video.
                            model = bean;
                            // Type 1 goes to the video player and type 0 to the reward ad. Any
                            // other type only stores the reply.
                            if (TextUtils.equals(bean.getType(), "1")) {
                                if (Integer.parseInt(bean.code) == 0 && bean.getPath() != null) {
                                    Intent intent = new Intent(getActivity(), AdPlayerActivity.class);
                                    intent.putExtra("sec", "15");
                                    intent.putExtra("model", new Gson().toJson(bean));
                                    getActivity().startActivity(intent);
                                } else if (Integer.parseInt(bean.code) == 100) {
                                    ((BaseActivity) getActivity()).showToast(bean.msg);
                                }
                            } else if (TextUtils.equals(bean.getType(), "0")) {
                                // The ad is shown only if it has loaded, has not been shown and
                                // will not expire within the next second. Otherwise a load is
                                // started and this tap shows nothing, because onADLoad only
                                // records the load.
                                if (adLoaded && rewardVideoAD != null) {
                                    if (!rewardVideoAD.hasShown()) {
                                        // Both sides of the check use the elapsedRealtime clock.
                                        // With delta 1000, an ad expiring at 50000 ms is shown
                                        // only while the clock reads below 49000.
                                        long delta = 1000;
                                        //业务方要判断广告是否有效，可以调用 hasShown()，如果该方法返回 true，说明广告已经向用户展示过了 ，则无法再对这条广告调用 showAD() , 而需要重新拉取
                                        if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta) {
                                            rewardVideoAD.showAD();
                                        } else {
                                            if (rewardVideoAD == null) {
                                                initAD();
                                            }
                                            rewardVideoAD.loadAD();
                                        }
                                    } else {
                                        if (rewardVideoAD == null) {
                                            initAD();
                                        }
                                        rewardVideoAD.loadAD();
                                    }
                                } else {
                                    // No loaded ad yet: make an instance if there is none and
                                    // start loading.
                                    if (rewardVideoAD == null) {
                                        initAD();
                                    }
                                    //加载激励视频广告
                                    rewardVideoAD.loadAD();
                                }
                            }
                        }

                        @Override
                        public boolean onError(Exception e) {
                            isRunning = false;
                            loader_icon.setVisibility(View.GONE);
                            return false;
                        }
                    });

                }
                // Set after the request call; both callbacks clear it, so taps made before the
                // reply are ignored.
                isRunning = true;
            }
        });
        timeTV = (TextView) mContentView.findViewById(R.id.home_time_tv);

        bagList = new ArrayList<>();
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_10));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_20));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_30));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_40));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_50));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_60));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_70));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_80));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_90));
        bagList.add((TextView) mContentView.findViewById(R.id.home_bag_100));

        mContentView.findViewById(R.id.home_rank_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RankActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Both invite buttons play the click sound and open the same share window, anchored on the
        // tapped view.
        mContentView.findViewById(R.id.home_invite_bth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVoice.playVoice(getContext());
                showShareWindow(v);
            }
        });

        mContentView.findViewById(R.id.home_invite_bth2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayVoice.playVoice(getContext());
                showShareWindow(v);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("logout");
        // A "logout" broadcast stops the countdown without waiting for the next onResume. The
        // receiver lives as long as this view and is unregistered in onDestroyView.
        getContext().registerReceiver(logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }, filter);
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment's onCreate runs before onCreateView, so a reward ad is already loading before
        // the needle can be tapped.
        initAD();

        rewardVideoAD.loadAD();

    }

    /**
     * Makes a new reward video ad with this fragment as listener and clears both flags, since they
     * describe the old instance.
     */
    private void initAD() {
        //第四个参数，RewardVideoADListener为激励视频的广告监听器
        rewardVideoAD = new RewardVideoAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_REWARD_VIDEO_POS_ID", this, true);
        adLoaded = false;
        videoCached = false;
    }



    @Override
    public void onResume() {
        super.onResume();
        // State is refreshed on every resume so that a login or logout done on another screen
        // takes effect here.
        user = SharedPrefsUtil.getUserInfo();
        if (user != null) {
            dataQuery();
            initLocation();
            queryLink();
        } else {
            // Logged out: stop any countdown, show the invite panel and show a count of zero.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            invite_rl.setVisibility(View.VISIBLE);
            time_rl.setVisibility(View.INVISIBLE);

            remainNumTV.setText("今日还可观看0条");
        }
    }

    /**
     * Asks for both location permissions on API 23 and later when either one is missing.
     * onRequestPermissionsResult does not check the request code 1987.
     */
    public void initLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            int coarseLocationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int fineLocationPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                }, 1987);
            }
        }
    }

    ViewGroup bannerContainer;
    UnifiedBannerView bannerView;

    /**
     * Replaces any existing banner: the old one is removed from the container and destroyed before
     * a new one is added, so each call leaves one banner from this method. Callers then call
     * loadAD on the result.
     */
    private UnifiedBannerView getBanner() {
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(getActivity(), "YOUR_GDT_APP_ID", "YOUR_BANNER_POS_ID", this);
        bannerView.setRefresh(30);
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }

    /**
     * Starts a countdown of the given number of seconds that ticks once per second and shows the
     * remainder as hh:mm:ss after a label. The field is overwritten, so callers start one only
     * when timer is null.
     */
    public void beginTimer(long time) {
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long d) {
                // Example: 3725000 ms gives 3725 s, so hours 1, mins 2 and sec 5, shown as
                // 01:02:05 after the label.
                d = d / 1000;
                long hours = d / 3600;
                long mins = (d % 3600) / 60;
                long sec = (d % 3600) % 60;
                String time = "";
                // Each part is padded to two digits; hours of 10 or more are printed as they are.
                if (hours < 10) {
                    time = "剩余时间:0" + hours + ":";
                } else {
                    time = "剩余时间:" + hours + ":";
                }

                if (mins < 10) {
                    time += "0" + mins + ":";
                } else {
                    time += mins + ":";
                }

                if (sec < 10) {
                    time += "0" + sec;
                } else {
                    time += sec;
                }

                timeTV.setText(time);
            }

            @Override
            public void onFinish() {
                ToastUtil.show(getContext(), "LLLLLLLLLLLLLL");
                // The timer field stays non-null after it finishes, so dataQuery starts no new
                // countdown until a logout, a logged-out resume or onDestroy clears it.
                getBanner().loadAD();
            }
        }.start();
    }

    /**
     * Two independent steps: an asynchronous remaining-count request that updates remainNumTV, and
     * a local check of the account age that chooses between the countdown and the invite panel.
     */
    public void dataQuery() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", user.userId);

        HttpApi.lgRemainNum(this, new Gson().toJson(param), new IResponseCallback<RemainNumBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull RemainNumBean bean) {
                // Code 0 shows the server's count and code 100 shows zero; any other code leaves
                // the text unchanged.
                if (bean.code.equals("0")) {
                    remainNumTV.setText("今日还可观看" + bean.count + "条");
                } else if (bean.code.equals("100")) {
                    remainNumTV.setText("今日还可观看0条");
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });

        // The creation time must match yyyy-MM-dd HH:mm:ss and is parsed in the device's default
        // time zone.
        String time = SharedPrefsUtil.getUserInfo().getCreateTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long d = 0;
        try {
            // d is the account age in whole seconds.
            d = (System.currentTimeMillis() / 1000 - format.parse(time).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable time counts as 34 hours, above the 24-hour limit, so the invite branch
            // below is taken.
            d = 34 * 60 * 60;
        }

        // Example: an account created 3600 s ago gets a countdown of 86400 - 3600 = 82800 s, about
        // 23 hours. A running timer is kept, so repeated resumes do not restart it.
        if (d < 24 * 60 * 60) {
            if (timer == null) {
                beginTimer(24 * 60 * 60 - d);
            }

            invite_rl.setVisibility(View.INVISIBLE);
            time_rl.setVisibility(View.VISIBLE);
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            invite_rl.setVisibility(View.VISIBLE);
            time_rl.setVisibility(View.INVISIBLE);

            // Past 24 hours, each call builds and loads a new banner that replaces the previous
            // one.
            getBanner().loadAD();
        }
    }

    /**
     * Sends an empty JSON object. A code 0 reply is stored whole as JSON in shared preferences
     * under user_invite.
     */
    private void queryLink() {
        HashMap<String, Object> param = new HashMap<>();
        HttpApi.queryLink(this, new Gson().toJson(param), new IResponseCallback<linkBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(@NonNull linkBean bean) {
                if (Integer.parseInt(bean.code) == 0) {
                    SharedPrefsUtil.putString("user_invite", new Gson().toJson(bean));
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }
        });
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, returns without calling super.
        if (grantResults.length == 0) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view registers a fresh
        // receiver and the old one is not left registered.
        getContext().unregisterReceiver(logoutReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // At the fragment's end the countdown is cancelled and any banner is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (bannerView != null) bannerView.destroy();

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the screen width, so the banner is resized to the new width.
        if (bannerView != null) {
            bannerView.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }

    /**
     * Full screen width, with a height of width / 6.4. A 1080-pixel-wide screen gives 1080 by 169,
     * since 168.75 rounds to 169.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    /**
     * The share window is built once and reused. pModel is cleared before each show, and 100 is
     * passed along with the anchor view.
     */
    public void showShareWindow(View view) {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(getActivity());
            shareWindow.init();
        }
        shareWindow.pModel = null;
        shareWindow.showShareWindow(view, 100);
    }

    @Override
    public void onNoAD(AdError error) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        // This is the banner's no-fill. A reward video that has loaded is kept for the next needle
        // tap; otherwise the reward ad is replaced and loaded again.
        if (adLoaded) {
            return;
        }
        rewardVideoAD = new RewardVideoAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_REWARD_VIDEO_POS_ID", this, true);
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        // Logs the banner's click URL from its extra map when that map exists, otherwise an empty
        // string.
        Log.i(TAG, "onADClicked : " + (bannerView.getExt() != null ? bannerView.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onADLoad() {
        adLoaded = true;
        // The expiry uses the elapsedRealtime clock, as the needle check shows; adding
        // currentTimeMillis minus elapsedRealtime turns it into wall-clock time. Example: an
        // expiry of 90000 with elapsed 60000 means 30 s from now.
        long expireTime = System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime();
        String msg = "load ad success ! expireTime = " + new Date(expireTime);
        Log.d(TAG, "eCPM = " + rewardVideoAD.getECPM() + " , eCPMLevel = " + rewardVideoAD.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // Loads the next reward ad for a later tap. adLoaded stays true here, so a tap before the
        // new load finishes sees hasShown true and starts another load.
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        }

        // Opens the result screen with fields from the last needle reply. The stock is sent twice,
        // under stock and Stock, and userId comes from the user set in onResume.
        if (model != null) {
            Intent intent = new Intent(getContext(), LottieActivity.class);
            intent.putExtra("userId", user.userId);
            intent.putExtra("advertId", String.valueOf(model.getAdvertId()));
            intent.putExtra("stock", String.valueOf(model.getStock()));
            intent.putExtra("price", String.valueOf(model.getPrice()));

            intent.putExtra("advertiserId", String.valueOf(model.getAdvertiserId()));
            intent.putExtra("Stock", String.valueOf(model.getStock()));
            startActivity(intent);
        }
    }

    @Override
    public void onError(AdError error) {
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        // A new instance with reset flags, loaded at once.
        rewardVideoAD = new RewardVideoAD(getContext(), "YOUR_GDT_APP_ID", "YOUR_REWARD_VIDEO_POS_ID", this, true);
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }
}
