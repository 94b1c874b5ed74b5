/*
 * Drives the withdrawal screen and the withdrawal history screen against the test backend, after
 * crediting a user's withdrawable balance through TestWallets and logging in. withdrawScreen funds
 * a user, logs in by phone and waits until the screen shows the balance passed in the "withdraw"
 * extra, so each withdrawal test starts from the same visible state. The history test makes its
 * withdrawal straight through HttpApi.lgWithdraw and waits for a success code before opening the
 * list. The last test points HttpApi at an unreachable address to reach the failure path.
 */
package com.midator.app.view.Account;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.BaseBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;

import org.junit.Test;

import java.time.LocalDate;

import backend.TestWallets;
import lgdd.lgdd.cn.R;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 29-30: withdraw commission, withdrawal history.
 */
public class WithdrawJobsTest extends AppTest {

    /** The screen of a user given 10 yuan, once it shows that balance. */
    private WithdrawActivity withdrawScreen(String userId, String phone) {
        // The backend credit and the "withdraw" extra both say 10, so the amount the screen shows
        // agrees with what the server holds.
        TestWallets.giveWithdrawable(backend, userId, "10");
        login(phone);
        WithdrawActivity screen = start(WithdrawActivity.class, new Intent().putExtra("withdraw", "10.0"));
        // Waiting for the exact text keeps the clicks from running before the screen has shown its
        // balance.
        await(() -> "10.0元".equals(((TextView) screen.findViewById(R.id.withdraw_amount_tv)).getText().toString()));
        return screen;
    }

    @Test
    public void withdrawWithinTheBalanceIsAcceptedAndTheScreenCloses() {
        WithdrawActivity screen = withdrawScreen("10001", PHONE);
        click(screen, R.id.withdraw_btn10);
        click(screen, R.id.withdraw_commit_btn);
        awaitToast("3个工作日内到账");
        // Right after the toast the screen is still open and closes only later, so the close is
        // checked as delayed, not immediate.
        assertFalse(screen.isFinishing());
        await(screen::isFinishing);
    }

    @Test
    public void withdrawOverTheBalanceOrWithoutAlipayIsRefused() {
        WithdrawActivity screen = withdrawScreen("10002", "13800000002");
        // 500 is over the 10 yuan balance, so the refusal toast is already shown when read, with
        // no wait.
        click(screen, R.id.withdraw_btn500);
        click(screen, R.id.withdraw_commit_btn);
        assertEquals("您提现的金额不能大于可提现金额", TestEnv.toastText());

        // An amount within the balance passes that check and reaches the server, whose refusal for
        // a missing Alipay binding comes later and is awaited.
        click(screen, R.id.withdraw_btn10);
        click(screen, R.id.withdraw_commit_btn);
        awaitToast("请先绑定支付宝");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void historyShowsTheWithdrawalInProgress() {
        TestWallets.giveWithdrawable(backend, "10001", "30");
        login(PHONE);
        // A one-element array lets the anonymous callback set a flag that the lambda below reads.
        boolean[] done = new boolean[1];
        HttpApi.lgWithdraw(this, "{\"userId\":\"10001\",\"money\":\"30\",\"payType\":\"0\"}", new IResponseCallback<BaseBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(BaseBean response) {
                // Code "0" is success; any other reply leaves the flag false and the await below
                // times out.
                done[0] = "0".equals(response.code);
            }

            @Override
            public boolean onError(Exception e) {
                throw new AssertionError(e);
            }
        });
        await(() -> done[0]);

        WithdrawDetailActivity history = start(WithdrawDetailActivity.class);
        ListView list = history.findViewById(R.id.withdraw_detail_listview);
        // The adapter is set once the history reply is in; exactly one row means only this
        // withdrawal is listed.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("30元", text(row, R.id.withdraw_detail_amount_tv));
        assertEquals("进行中", text(row, R.id.withdraw_detail_status_tv));
        // Only the date part is compared, as ISO yyyy-MM-dd from LocalDate, because the time of
        // day varies.
        assertTrue(text(row, R.id.withdraw_detail_time_tv).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void historyStopsItsSpinnerWhenTheServerIsUnreachable() {
        login(PHONE);
        // Nothing listens on port 1 of localhost, so the history request fails quickly.
        TestEnv.pointHttpApiAt("http://localhost:1");
        WithdrawDetailActivity history = start(WithdrawDetailActivity.class);
        SwipeRefreshLayout spinner = history.findViewById(R.id.withdraw_detail_fresh_layout);
        awaitToast("网络连接失败，请稍后重试");
        // Checked after the failure toast, so the spinner must have been stopped on that same
        // failure path.
        assertFalse(spinner.isRefreshing());
    }
}
