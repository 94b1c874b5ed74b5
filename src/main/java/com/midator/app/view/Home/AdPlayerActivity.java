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

        remainingMillis = Integer.parseInt(getIntent().getStringExtra("sec")) * 1000L;

        model = new Gson().fromJson(getIntent().getStringExtra("model"), LotteryBean.class);
        countdownTV = (TextView) findViewById(R.id.ad_player_countdown_tv);
        showRemaining(remainingMillis);

        final String link = model.getLinkPath();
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
        videoView.setVideoURI(Uri.parse(model.getPath()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishedWatching) {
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

        // The same extras the reward video's close gives the reward screen.
        Intent intent = new Intent(this, LottieActivity.class);
        intent.putExtra("userId", model.getUserId());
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
