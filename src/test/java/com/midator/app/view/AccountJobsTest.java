/*
 * Exercises the Account tab of MainActivity: the logged-in dashboard figures, the screen each row
 * opens, the login redirects when logged out, reward claiming and the earnings explanation dialog.
 * accountTab builds MainActivity with Robolectric, switches to the tab and returns the
 * AccountFragment's view. It keeps the activity in main, where nextScreen reads the started
 * activities from its shadow. Tests that need a user call login before accountTab. The reward test
 * first plays a lottery and credits its result for user 10002 through reply, which turns an
 * HttpApi callback into a blocking call, so that the logged-in user has an invitee's reward to
 * claim.
 */
package com.midator.app.view;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.app.common.bean.LotteryBean;
import com.app.common.bean.LotteryResultBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.midator.app.view.Account.AboutActivity;
import com.midator.app.view.Account.AboutPactActivity;
import com.midator.app.view.Account.AdPublishActivity;
import com.midator.app.view.Account.ModifyInfoActivity;
import com.midator.app.view.Account.MsgActivity;
import com.midator.app.view.Account.MyTeamActivity;
import com.midator.app.view.UserStatus.LoginActivity;
import com.midator.app.view.dialog.MyQuestionDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16-18: the Account tab (dashboard, rows, reward claims, earnings explanation).
 */
public class AccountJobsTest extends AppTest {

    /**
     * Set by accountTab; nextScreen reads this activity's shadow, so it can only be called after
     * accountTab.
     */
    private MainActivity main;

    /** The Account tab of a started MainActivity (index 3), past the welcome screen. */
    private View accountTab() {
        // Clearing the first-run flag skips the welcome screen so MainActivity shows its tabs.
        Constants.isfirst = false;
        // Granted before, so the Home tab asks for no location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // setup drives create, start and resume, so the tab fragments exist before the tab is
        // clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_account);
        // The fragment is matched by type because the manager also holds the other tabs'
        // fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Account tab");
    }

    private String nextScreen() {
        // getNextStartedActivity consumes the intent it returns, so successive calls walk the
        // started screens in order; with none started it yields null and this line throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsTheAccountAndEachRowOpensItsScreen() {
        login(PHONE);
        View tab = accountTab();
        // The invite code appearing means the user info reply is in; the other figures are then
        // read without waiting.
        await(() -> "10001".equals(text(tab, R.id.account_invite_code_tv)));
        assertEquals("13800000001", text(tab, R.id.account_phone_tv));
        assertEquals("0", text(tab, R.id.account_stock_tv));
        assertEquals("0", text(tab, R.id.freeze_money));
        assertEquals("0.0", text(tab, R.id.Withdrawable));
        ListView list = tab.findViewById(R.id.account_listview);
        // Item 5 is the message row; its item becomes the unread count "1" once the count reply
        // arrives.
        await(() -> "1".equals(list.getAdapter().getItem(5)));
        View msgRow = list.getAdapter().getView(5, null, list);
        assertEquals("1", text(msgRow, R.id.account_msg_num));
        assertEquals(View.VISIBLE, msgRow.findViewById(R.id.account_msg_num).getVisibility());

        // Indexed by list position, 0 being the header; null marks rows whose opened screen is not
        // checked here.
        Class<?>[] screens = {null, ModifyInfoActivity.class, MyTeamActivity.class, null, AdPublishActivity.class,
                MsgActivity.class, AboutActivity.class, AboutPactActivity.class};
        for (int row = 1; row < screens.length; row++) {
            if (screens[row] != null) {
                // Each click's screen is consumed by nextScreen before the next click, so every
                // check sees only its own row.
                list.performItemClick(null, row, row);
                assertEquals(screens[row].getName(), nextScreen());
            }
        }
    }

    @Test
    public void loggedOutTabShowsTheLoginHeaderAndEveryRowOpensLogin() {
        View tab = accountTab();
        // Building the tab while logged out already starts LoginActivity once; consuming it here
        // leaves only the clicks' starts for the checks below.
        assertEquals(LoginActivity.class.getName(), nextScreen());
        ListView list = tab.findViewById(R.id.account_listview);
        // Eight items: the header at 0 and rows 1 to 7, all checked below.
        assertEquals(8, list.getAdapter().getCount());
        View header = row(list, 0);
        assertEquals("登录 / 注册", text(header, R.id.login_btn));
        header.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        for (int row = 1; row <= 7; row++) {
            list.performItemClick(null, row, row);
            assertEquals(LoginActivity.class.getName(), nextScreen());
        }
    }

    @Test
    public void claimsTheDirectRewardOfAnInviteeAndIsRefusedWithNothingToClaim() {
        // User 10002 draws an ad with a 15 second play time; the reply names the advert that the
        // result call credits.
        String draw = "{\"playTime\":\"15\",\"province\":\"\",\"city\":\"\",\"county\":\"\",\"userId\":\"10002\",\"deviceType\":\"ANDROID\"}";
        LotteryBean won = reply(callback -> HttpApi.lgLottery(this, draw, callback));
        // The result request repeats the won advert's ids, price and stock as read from the draw.
        String result = "{\"userId\":\"10002\",\"advertId\":\"" + won.getAdvertId() + "\",\"advertiserId\":\""
                + won.getAdvertiserId() + "\",\"price\":\"" + won.getPrice() + "\",\"stock\":\"" + won.getStock() + "\"}";
        LotteryResultBean credited = reply(callback -> HttpApi.lgLotteryResult(this, result, callback));
        assertEquals("0", credited.code);

        login(PHONE);
        View tab = accountTab();
        // The unclaimed direct reward from the invitee's credited view reads 0.04 once the account
        // reply is in.
        await(() -> "0.04".equals(text(tab, R.id.account_y_stock_tv)));
        tab.findViewById(R.id.account_y_stock_btn).performClick();
        awaitToast("恭喜您，领取成功");
        // After the claim, 0.04 moves to the withdrawable figure and the unclaimed field drops to
        // 0.00; both refresh from the server, so they are awaited together.
        await(() -> "0.04".equals(text(tab, R.id.Withdrawable)) && "0.00".equals(text(tab, R.id.account_y_stock_tv)));

        // No team reward exists in this setup, so the server refuses the claim.
        tab.findViewById(R.id.account_y_teamstock_btn).performClick();
        awaitToast("暂无可领取的奖励");
    }

    @Test
    public void questionMarkShowsTheEarningsExplanationUntilItsButton() {
        login(PHONE);
        View tab = accountTab();
        tab.findViewById(R.id.iv_question).performClick();
        Dialog dialog = null;
        // Of all dialogs shown so far, the last MyQuestionDialog is kept; other dialog types are
        // skipped.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof MyQuestionDialog) {
                dialog = shown;
            }
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.super_search_open).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The reply of an app request, made here as its screen would. */
    @SuppressWarnings("unchecked")
    private static <T> T reply(Consumer<IResponseCallback<T>> request) {
        // One-element holder written by the callback; a null reply would never end the await
        // below.
        Object[] got = new Object[1];
        request.accept(new IResponseCallback<T>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(T response) {
                got[0] = response;
            }

            @Override
            public boolean onError(Exception e) {
                // A request error fails the test at once instead of waiting out the await.
                throw new AssertionError(e);
            }
        });
        await(() -> got[0] != null);
        // The unchecked cast holds because the only writer is the callback typed
        // IResponseCallback<T>.
        return (T) got[0];
    }
}
