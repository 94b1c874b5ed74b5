/*
 * Checks the ad player and reward screens: the 15 second ad counts down only while in the
 * foreground and can't be left before its end, and the reward screen states why no reward was
 * given. The ad test gets a real lottery reply through the blocking call helper and passes it as
 * JSON in the "model" extra, with "sec" giving the length.
 */
package com.midator.app.view.Home;

import android.content.Intent;

import com.app.common.bean.LotteryBean;
import com.app.common.http.HttpApi;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


import lgdd.lgdd.cn.R;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Calls.call;

/**
 * Job 8, the rules of the ad and reward screens: the whole ad must be watched in front, and the
 * reward screen says why no reward was given.
 */
public class AdRewardJobsTest extends AppTest {

    @Test
    public void theAdCountsOnlyInFrontAndCannotBeLeftEarly() {
        String json = "{\"userId\":\"10001\",\"playTime\":\"15\",\"deviceType\":\"ANDROID\",\"province\":\"\",\"city\":\"\",\"county\":\"\"}";
        LotteryBean draw = call(LotteryBean.class, cb -> HttpApi.lgLottery(this, json, cb));
        Intent intent = new Intent().setClassName("lgdd.lgdd.cn", AdPlayerActivity.class.getName())
                .putExtra("sec", "15").putExtra("model", new Gson().toJson(draw));
        ActivityController<AdPlayerActivity> ad = Robolectric.buildActivity(AdPlayerActivity.class, intent).setup();
        AdPlayerActivity player = ad.get();
        // 10 of the 15 seconds pass, so leaving is still refused.
        idle(10);
        click(player, R.id.btn_back);
        awaitToast("看完广告才能领取奖励");
        assertFalse(player.isFinishing());

        // The 30 seconds spent paused don't count: after resume 5 seconds remain, 15 minus the 10
        // played.
        ad.pause();
        idle(30);
        ad.resume();
        assertEquals("5秒", text(player.getWindow().getDecorView(), R.id.ad_player_countdown_tv));
        assertNull(shadowOf(player).getNextStartedActivity());
        // The last 5 seconds end the ad and start LottieActivity.
        idle(5);
        assertEquals(LottieActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardScreenSaysWhyNoRewardWasGiven() {
        // A hand-built reward request for user 10001, with no prior draw behind it, so the server
        // has nothing to credit.
        Intent reward = new Intent().putExtra("userId", "10001").putExtra("advertId", "1").putExtra("advertiserId", "90001")
                .putExtra("price", "0.5").putExtra("stock", "40").putExtra("Stock", "40");
        LottieActivity undrawn = start(LottieActivity.class, reward);
        await(() -> "没有可领取的奖励".equals(text(undrawn.getWindow().getDecorView(), R.id.lottie_result_tv)));

        // With the server unreachable, the screen shows the failure message instead.
        TestEnv.pointHttpApiAt("http://localhost:1");
        LottieActivity offline = start(LottieActivity.class, reward);
        await(() -> "奖励领取失败，请稍后再试".equals(text(offline.getWindow().getDecorView(), R.id.lottie_result_tv)));
    }
}
