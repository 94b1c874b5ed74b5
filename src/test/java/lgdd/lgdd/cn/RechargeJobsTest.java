/*
 * Exercises RechargeActivity under Robolectric against the in-process backend: each test stores an
 * advertiser, builds the screen, picks an amount and a payment method, commits, and waits until
 * the activity holds an order id. The Alipay test snapshots the running threads before committing,
 * then joinPayThreads lets the threads started since then end before it reads the stored order.
 * The WeChat tests pause and resume the screen and await the result toast, once without paying and
 * once after the backend marks the latest order paid. The paid case then opens RecordActivity and
 * reads its single row.
 */
package lgdd.lgdd.cn;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.app.common.http.HttpApi;
import com.midator.app.view.Account.AdJobsTest;
import com.midator.app.view.Account.RecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.AdvertiserDesk;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 31 and 32: recharging the advertiser balance, and the record of a paid recharge.
 */
public class RechargeJobsTest extends AppTest {

    /** Threads other than the request workers and those in before, for awaiting a payment thread. */
    private static Set<Thread> newThreads(Set<Thread> before) {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeAll(before);
        // Request workers named HttpApi are dropped here; joinPayThreads waits for them through
        // requestsDone rather than joining them.
        threads.removeIf(t -> t.getName().equals("HttpApi"));
        return threads;
    }

    /** Whether no request worker is running a request. */
    public static boolean requestsDone() {
        // A worker counts as busy while any frame of its stack belongs to HttpApi or a class
        // nested in it, since those class names start with HttpApi's full name.
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey().getName().equals("HttpApi")
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(HttpApi.class.getName())));
    }

    /**
     * Runs the replies already posted, lets the payment threads started since before end, runs
     * what they posted, and waits for any request that started.
     */
    public static void joinPayThreads(Set<Thread> before) throws InterruptedException {
        // Runs the work already queued first, so that any thread this work starts is counted by
        // newThreads.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : newThreads(before)) {
            // Each join is capped at 5 s; a thread still running after that is not reported, and
            // the method goes on.
            thread.join(5000);
        }
        // A second idle delivers what the finished threads posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Work posted to the main looper may itself send a request, so this waits until no HttpApi
        // worker is inside HttpApi code.
        await(RechargeJobsTest::requestsDone);
    }

    private ActivityController<RechargeActivity> recharge() {
        // The advertiser is stored before setup() creates and resumes the screen.
        AdJobsTest.storeAdvertiser();
        return Robolectric.buildActivity(RechargeActivity.class,
                new Intent().setClassName("lgdd.lgdd.cn", RechargeActivity.class.getName())).setup();
    }

    @Test
    public void alipayRechargeOfATypedAmountStaysUnpaid() throws Exception {
        RechargeActivity recharge = recharge().get();
        click(recharge, R.id.recharge_btn500);
        // The typed 88 wins over the 500 button clicked before it, as the expected order string
        // begins with 88.
        AdJobsTest.enter(recharge, R.id.recharge_amount, "88");
        // Taken before the commit, so joinPayThreads sees only the threads the commit started.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        click(recharge, R.id.recharge_commit_btn);
        await(() -> recharge.orderId != null);
        joinPayThreads(before);

        assertEquals("88|1|0|false", AdvertiserDesk.latestOrder(backend, "90001"));
        assertNull(TestEnv.toastText());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void wechatRechargeWithoutWechatReportsFailureOnReturn() {
        ActivityController<RechargeActivity> controller = recharge();
        RechargeActivity recharge = controller.get();
        click(recharge, R.id.recharge_wechat_iv);
        click(recharge, R.id.recharge_commit_btn);
        await(() -> recharge.orderId != null);

        // The failure toast is awaited only after this pause and resume.
        controller.pause().resume();
        awaitToast("支付失败");
        assertFalse(recharge.isFinishing());
        // No amount button is clicked in this test, and the expected order string begins with 100.
        assertEquals("100|1|1|false", AdvertiserDesk.latestOrder(backend, "90001"));
    }

    @Test
    public void aPaidRechargeIsCreditedByTheResultCallAndListedInTheRecords() {
        ActivityController<RechargeActivity> controller = recharge();
        RechargeActivity recharge = controller.get();
        click(recharge, R.id.recharge_btn200);
        click(recharge, R.id.recharge_wechat_iv);
        click(recharge, R.id.recharge_commit_btn);
        await(() -> recharge.orderId != null);
        // The order is marked paid before the resume, so the result shown after the resume is a
        // success.
        AdvertiserDesk.payLatestOrder(backend, "90001");

        controller.pause().resume();
        awaitToast("支付成功");
        assertTrue(recharge.isFinishing());

        RecordActivity records = start(RecordActivity.class);
        ListView list = records.findViewById(R.id.record_listview);
        // Waits for the adapter to hold exactly one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("充值", text(row, R.id.withdraw_detail_title_tv));
        assertEquals("200元(0元)", text(row, R.id.withdraw_detail_amount_tv));
        assertEquals("微信", text(row, R.id.withdraw_detail_status_tv));
    }
}
