/*
 * Exercises MainActivity's Home tab. A needle tap or a wheel spin leads to the ad screen, whose
 * "sec" extra carries the play time. The ad screen leads to the reward screen, and after a pause
 * and resume the stock and views-left labels show the new values. Other tests cover the logged-out
 * login wall, the daily view limit, the invite and countdown panels, the ranking screen, and
 * copying the invite from both the Home tab and the account list. openHome keeps the activity
 * controller in a field so a test can drive its lifecycle later, and awaitStarted drains the
 * shadow's queue of started activities.
 */
package com.midator.app.view;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.common.bean.BaseBean;
import com.app.common.bean.LotteryBean;
import com.app.common.bean.LotteryResultBean;
import com.app.common.bean.UserBean;
import com.app.common.bean.linkBean;
import com.app.common.http.HttpApi;
import com.app.common.util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.midator.app.view.Home.AdPlayerActivity;
import com.midator.app.view.Home.LottieActivity;
import com.midator.app.view.Home.RankActivity;
import com.midator.app.view.UserStatus.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Calls.call;

/**
 * Jobs 8, 9, 10 and 26: the Home tab (wheel and needle lottery, status panel, ranking, invite).
 */
public class HomeJobsTest extends AppTest {

    /**
     * Controller of the screen openHome built most recently. Tests use it for pause and resume so
     * the Home tab shows fresh panel values.
     */
    private ActivityController<MainActivity> main;

    /** The app's main screen on its Home tab, past the welcome screen. */
    private MainActivity openHome(Intent intent) {
        // Cleared before the activity is built so this start goes past the welcome screen.
        Constants.isfirst = false;
        // setClassName gives the intent an explicit component in the app's package. setup runs the
        // lifecycle through resume, so the Home tab is live on return.
        main = Robolectric.buildActivity(MainActivity.class,
                intent.setClassName("lgdd.lgdd.cn", MainActivity.class.getName())).setup();
        return main.get();
    }

    /** The next screen of the app the activity started; the location permission request is passed over. */
    private static Intent awaitStarted(Activity activity, Class<?> type) {
        // A one-element array lets the lambda store the intent it finds, because locals a lambda
        // captures must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> {
            // Intents with no component, such as the permission request, are drained and skipped.
            // The loop stops at the first intent with a component or when the queue is empty.
            do {
                next[0] = shadowOf(activity).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        // Fails if the first real screen started is of another class. By then that intent has
        // already been taken off the queue.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void needleTapPlaysAnAdAndTheWatchedAdIsCredited() {
        login(PHONE);
        MainActivity home = openHome(new Intent());
        click(home, R.id.home_wheel_needle);
        Intent ad = awaitStarted(home, AdPlayerActivity.class);
        // With no k1 extra on the main intent, the needle's ad asks for 15 seconds, passed as a
        // string.
        assertEquals("15", ad.getStringExtra("sec"));
        assertNotNull(new Gson().fromJson(ad.getStringExtra("model"), LotteryBean.class).getPath());

        AdPlayerActivity player = start(AdPlayerActivity.class, ad);
        // Idles through the ad's 15 seconds so the player can start the reward screen and finish
        // itself.
        idle(15);
        Intent reward = awaitStarted(player, LottieActivity.class);
        assertTrue(player.isFinishing());
        LottieActivity lottie = start(LottieActivity.class, reward);
        assertEquals("恭喜获得 40 金币", text(lottie.getWindow().getDecorView(), R.id.lottie_reward_tv));
        await(() -> "奖励已发放到您的账户".equals(text(lottie.getWindow().getDecorView(), R.id.lottie_result_tv)));
        click(lottie, R.id.lottie_close_btn);
        assertTrue(lottie.isFinishing());

        // Pause then resume brings the credited reward into view: the stock becomes 40 and the
        // views left drop from 10 to 9.
        main.pause().resume();
        await(() -> "40".equals(text(home.getWindow().getDecorView(), R.id.account_stock_tv)));
        await(() -> "今日还可观看9条".equals(text(home.getWindow().getDecorView(), R.id.home_ad_remain_tv)));
    }

    @Test
    public void wheelSpinPlaysAnAdForTheSecondsItStopsAt() {
        login(PHONE);
        // k1 of the main screen's intent makes every sector of the wheel stand for 45 s.
        MainActivity home = openHome(new Intent().putExtra("k1", "45,45,45,45"));
        View wheel = home.findViewById(R.id.home_wheel);
        // The gesture starts 100 px right of the centre, passes the lower-right diagonal and ends
        // 100 px below the centre. That is a clockwise quarter turn in 80 ms, and it must set the
        // wheel spinning.
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx + 100, cy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, cx + 70, cy + 70, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, cx, cy + 100, 0));
        // Six seconds of idle time let the spin come to rest before the ad screen is awaited.
        idle(6);
        Intent ad = awaitStarted(home, AdPlayerActivity.class);
        assertEquals("45", ad.getStringExtra("sec"));
    }

    @Test
    public void withNoFittingAdTheRewardVideoLeadsToTheRewardScreen() {
        // Stops the ads with ids 1 to 3 before the user logs in, so the needle tap has no ad to
        // play.
        for (String id : new String[]{"1", "2", "3"}) {
            call(BaseBean.class, cb -> HttpApi.lgStopAd(this, "{\"advertId\":\"" + id + "\"}", cb));
        }
        login(PHONE);
        MainActivity home = openHome(new Intent());
        click(home, R.id.home_wheel_needle);
        Intent reward = awaitStarted(home, LottieActivity.class);
        // The reward screen receives the logged-in user's id and a stock of 20 as string extras.
        assertEquals("10001", reward.getStringExtra("userId"));
        assertEquals("20", reward.getStringExtra("stock"));
    }

    @Test
    public void loggedOutHomeShowsNoViewsAndTheNeedleAsksForALogin() {
        // No login is done, so opening Home starts the login screen at once. The views-left label
        // then reads zero, and the invite panel stays visible.
        MainActivity home = openHome(new Intent());
        awaitStarted(home, LoginActivity.class);
        assertEquals("今日还可观看0条", text(home.getWindow().getDecorView(), R.id.home_ad_remain_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_invite_rl).getVisibility());

        click(home, R.id.home_wheel_needle);
        awaitStarted(home, LoginActivity.class);
    }

    @Test
    public void afterTheDailyViewsTheNeedleShowsTheServersMessage() {
        login(PHONE);
        MainActivity home = openHome(new Intent());
        View loader = home.findViewById(R.id.load_icon);
        // Ten needle taps use up the day's views. Waiting for the loading icon to hide after each
        // tap keeps the next tap from starting while a request is still pending.
        for (int i = 0; i < 10; i++) {
            click(home, R.id.home_wheel_needle);
            await(() -> loader.getVisibility() == View.GONE);
        }
        // The eleventh tap is refused, and the server's message appears as a toast.
        click(home, R.id.home_wheel_needle);
        awaitToast("今日观看次数已用完，明天再来吧");

        main.pause().resume();
        await(() -> "今日还可观看0条".equals(text(home.getWindow().getDecorView(), R.id.home_ad_remain_tv)));
    }

    @Test
    public void homePanelShowsTheViewsLeftAndTheInvitePanelAndStoresTheInviteLink() {
        login(PHONE);
        MainActivity home = openHome(new Intent());
        await(() -> "今日还可观看10条".equals(text(home.getWindow().getDecorView(), R.id.home_ad_remain_tv)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_invite_rl).getVisibility());
        // A seeded account sees the invite panel. The countdown panel is set invisible, not gone.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_time_rl).getVisibility());

        // The invite arrives asynchronously and is stored as JSON in shared preferences under
        // user_invite, so the test waits for it.
        await(() -> SharedPrefsUtil.getString("user_invite") != null);
        linkBean invite = new Gson().fromJson(SharedPrefsUtil.getString("user_invite"), linkBean.class);
        assertEquals(backend.baseUrl() + "/files/invite.html", invite.getLink());
        assertEquals("邀请你一起看广告赚零花钱", invite.getTitle());
    }

    @Test
    public void aNewAccountSeesTheCountdownInsteadOfTheInvitePanel() {
        // Registers a number not seeded before: it requests an SMS code with state 0, then
        // registers with the code the backend recorded for that phone and state.
        String phone = "13800000009";
        call(BaseBean.class, cb -> HttpApi.lgMsgCode(this, "{\"phoneNumber\":\"" + phone + "\",\"state\":\"0\"}", cb));
        call(UserBean.class, cb -> HttpApi.lgRegister(this, "{\"loginName\":\"" + phone + "\",\"phoneNumber\":\"" + phone
                + "\",\"password\":\"" + PASSWORD + "\",\"message\":\"" + backend.accounts.smsCode(phone, "0")
                + "\",\"recommender\":\"\",\"email\":\"\",\"userName\":\"\"}", cb));
        login(phone);
        MainActivity home = openHome(new Intent());
        await(() -> "今日还可观看10条".equals(text(home.getWindow().getDecorView(), R.id.home_ad_remain_tv)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_time_rl).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_invite_rl).getVisibility());
        // After two seconds the countdown shows less than a day left, in hours:minutes:seconds.
        idle(2);
        assertTrue(text(home.getWindow().getDecorView(), R.id.home_time_tv).startsWith("剩余时间:23:59:"));

        // The view made again listens for a logout once, not twice.
        remakeView(home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":0"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("logout")).size());
    }

    @Test
    public void rankingListsAUserAfterACreditedDraw() {
        // Plays and settles one draw for user 10002 straight through the API, so the ranking has
        // exactly one entry.
        String json = "{\"userId\":\"10002\",\"playTime\":\"15\",\"deviceType\":\"ANDROID\",\"province\":\"\",\"city\":\"\",\"county\":\"\"}";
        call(LotteryBean.class, cb -> HttpApi.lgLottery(this, json, cb));
        call(LotteryResultBean.class, cb -> HttpApi.lgLotteryResult(this, "{\"userId\":\"10002\"}", cb));

        MainActivity home = openHome(new Intent());
        awaitStarted(home, LoginActivity.class);
        click(home, R.id.home_rank_tv);
        RankActivity rank = start(RankActivity.class, awaitStarted(home, RankActivity.class));
        ListView list = (ListView) rank.findViewById(R.id.rank_listview);
        // The ranking loads asynchronously. A count of one confirms that only that draw is listed.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The phone number appears with its middle four digits masked, next to rank 1.
        assertEquals("138****0002", text(row, R.id.rank_name_tv));
        assertEquals("1", text(row, R.id.rank_num_tv));
    }

    @Test
    public void inviteFromHomeOrAccountCopiesTheLinkWithTheUsersInviteCode() {
        login(PHONE);
        MainActivity home = openHome(new Intent());
        await(() -> SharedPrefsUtil.getString("user_invite") != null);
        // The expected text is the invite title, then its description, then the link with the
        // inviting user's id as the recommender query parameter.
        String expected = "邀请你一起看广告赚零花钱商家发布的广告你来看，广告费由你来赚。注册时填写我的邀请码，成为我的团队成员，一起赚钱吧！"
                + backend.baseUrl() + "/files/invite.html?recommender=10001";

        click(home, R.id.home_invite_bth);
        copyFromShareWindow();
        assertEquals(expected, clipboard());

        // Clearing the clipboard between the two copies makes the second assertion depend only on
        // the account-list path.
        clipboardManager().clearPrimaryClip();
        idle(1);
        click(home, R.id.tab_account);
        idle(1);
        ListView account = (ListView) home.findViewById(R.id.account_listview);
        // setSelection scrolls row 3 into view. getChildAt counts from the first visible row, so
        // that position is subtracted.
        account.setSelection(3);
        idle(1);
        account.performItemClick(account.getChildAt(3 - account.getFirstVisiblePosition()), 3, 3);
        copyFromShareWindow();
        assertEquals(expected, clipboard());
    }

    /**
     * Clicks copy in the latest popup and waits for the copy toast, so the clipboard is filled
     * when this returns.
     */
    private static void copyFromShareWindow() {
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_window_plate).performClick();
        awaitToast("已经复制到剪切板,赶快分享吧~");
    }

    private static ClipboardManager clipboardManager() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Reads the text of the primary clip's first item. It throws if no clip is set.
     */
    private static String clipboard() {
        return clipboardManager().getPrimaryClip().getItemAt(0).getText().toString();
    }
}
