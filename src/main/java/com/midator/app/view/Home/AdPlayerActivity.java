package com.midator.app.view.Home;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.common.bean.LotteryBean;
import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.VBaseActivity;

import lgdd.lgdd.cn.R;

/**
 * Plays the ad video the lottery gave ("model": LotteryBean JSON) for "sec" seconds. The countdown
 * runs only while the screen is in front, and back does nothing until it ends. When it ends the
 * reward screen opens with the ad's data, and this screen closes.
 */
public class AdPlayerActivity extends VBaseActivity {
    private static final int DEFAULT_SEC = 15;

    private LotteryBean model;
    private VideoView videoView;
    private TextView countdownTV;
    private CountDownTimer timer;
    /**
     * Time still to watch, in milliseconds; kept while the screen is paused.
     */
    private long remainingMillis;
    private long endAt;
    private boolean finishedWatching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_player);
        setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView) findViewById(R.id.title_text)).setText("观看广告");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int sec = DEFAULT_SEC;
        String secText = getIntent().getStringExtra("sec");
        if (secText != null) {
            try {
                sec = Integer.parseInt(secText.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (sec <= 0) {
            sec = DEFAULT_SEC;
        }
        remainingMillis = sec * 1000L;
        if (savedInstanceState != null) {
            remainingMillis = savedInstanceState.getLong("remainingMillis", remainingMillis);
        }

        try {
            model = new Gson().fromJson(getIntent().getStringExtra("model"), LotteryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without the lottery's data there is neither a video nor a reward to give.
        if (model == null) {
            showToast("广告加载失败");
            finish();
            return;
        }

        countdownTV = (TextView) findViewById(R.id.ad_player_countdown_tv);
        showRemaining(remainingMillis);

        final String link = fullUrl(model.getLinkPath());
        View detailBtn = findViewById(R.id.ad_player_detail_btn);
        if (TextUtils.isEmpty(link)) {
            detailBtn.setVisibility(View.GONE);
        } else {
            detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AdPlayerActivity.this, LGWebViewActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("title", "广告详情");
                    startActivity(intent);
                }
            });
        }

        videoView = (VideoView) findViewById(R.id.ad_player_video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A video shorter than the play time starts again.
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // No error dialog; the countdown goes on.
                return true;
            }
        });
        String path = fullUrl(model.getPath());
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoURI(Uri.parse(path));
        }
    }

    /**
     * Adds a scheme to an address stored without one: "//host/a" and "host/a" become http, and
     * "/a" is taken from the backend.
     */
    private static String fullUrl(String path) {
        if (path == null) {
            return null;
        }
        path = path.trim();
        if (path.length() == 0 || path.contains("://") || path.startsWith("content:") || path.startsWith("file:")) {
            return path;
        }
        if (path.startsWith("//")) {
            return "http:" + path;
        }
        if (path.startsWith("/")) {
            return HttpApi.getPortalUrl(path);
        }
        return "http://" + path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (model == null || finishedWatching) {
            return;
        }
        if (videoView != null) {
            videoView.start();
        }
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
            remainingMillis = Math.max(0, endAt - SystemClock.elapsedRealtime());
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        long left = timer != null ? Math.max(0, endAt - SystemClock.elapsedRealtime()) : remainingMillis;
        outState.putLong("remainingMillis", left);
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        endAt = SystemClock.elapsedRealtime() + remainingMillis;
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                remainingMillis = 0;
                showRemaining(0);
                onWatched();
            }
        };
        timer.start();
    }

    private void showRemaining(long millis) {
        countdownTV.setText((millis + 999) / 1000 + "秒");
    }

    /**
     * The ad was watched to the end: the reward screen takes over.
     */
    private void onWatched() {
        if (finishedWatching) {
            return;
        }
        finishedWatching = true;
        if (videoView != null) {
            videoView.stopPlayback();
        }

        String userId = model.getUserId();
        if (TextUtils.isEmpty(userId)) {
            UserBean user = SharedPrefsUtil.getUserInfo();
            userId = user != null ? user.userId : null;
        }
        // The same extras the reward video's close gives the reward screen.
        Intent intent = new Intent(this, LottieActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("advertId", String.valueOf(model.getAdvertId()));
        intent.putExtra("stock", String.valueOf(model.getStock()));
        intent.putExtra("price", String.valueOf(model.getPrice()));
        intent.putExtra("advertiserId", String.valueOf(model.getAdvertiserId()));
        intent.putExtra("Stock", String.valueOf(model.getStock()));
        startActivity(intent);
        finish();
    }

    /**
     * The reward needs the whole ad, so back does nothing while the countdown runs.
     */
    @Override
    public void onBackPressed() {
        if (finishedWatching) {
            super.onBackPressed();
        } else {
            showToast("看完广告才能领取奖励");
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
