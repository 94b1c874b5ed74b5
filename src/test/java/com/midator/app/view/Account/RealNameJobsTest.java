/*
 * Tests the real-name form as user 10002: fill four rows, pick both ID photos through a faked
 * gallery, then submit. The authFlag stored before starting decides what submit does. With "0" a
 * payment sheet appears and an Alipay attempt leaves an unpaid order. With "2" the form submits
 * directly and the photos reach the backend. The checks are ordered, so the failure test fills one
 * item at a time and expects the next message.
 */
package com.midator.app.view.Account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import com.app.common.util.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import backend.AdvertiserDesk;
import lgdd.lgdd.cn.R;
import lgdd.lgdd.cn.RechargeJobsTest;
import testsupport.AppTest;
import testsupport.TestEnv;

import static com.midator.app.view.Account.AdJobsTest.enter;
import static com.midator.app.view.Account.AdJobsTest.find;
import static com.midator.app.view.Account.AdJobsTest.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D1: the real-name form (AccountInfoActivity, which nothing starts), its fee and its submit.
 */
public class RealNameJobsTest extends AppTest {

    /**
     * A well-formed ID number; the failure test uses a different one that the backend rejects.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /** Logs 10002 in; authFlag is what the login stores from lgCheckAuth. */
    private AccountInfoActivity open(String authFlag) {
        login("13800000002");
        // Overrides whatever authFlag the login stored, so the form starts in the state the test
        // chooses.
        SharedPrefsUtil.putString("authFlag", authFlag);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(AccountInfoActivity.class);
    }

    private static void fill(Activity form, String idNumber) {
        enter(form, R.id.account_info_name, "李四");
        enter(form, R.id.account_info_wechat, "lisi_2024");
        enter(form, R.id.account_info_id, idNumber);
        enter(form, R.id.account_info_alipay, "13800000002");
    }

    /** Picks a photo for the front or back through the sheet and the gallery's reply to 1000. */
    private static void pickPhoto(Activity form, int side) {
        click(form, side);
        sheet(form, "选择照片");
        // The pick intent is kept so the result is matched to that request.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // A gallery's content Uri of a 1x1 PNG.
        Uri photo = Uri.parse("content://gallery.test/images/" + side);
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
        // Registers the Uri with the shadow ContentResolver so the form can open the image bytes;
        // ending the path with the view id keeps front and back Uris distinct.
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    @Test
    public void checkedFormLeadsToTheFeeWhichAlipayLeavesUnpaid() throws Exception {
        AccountInfoActivity form = open("0");
        fill(form, ID_NUMBER);
        pickPhoto(form, R.id.account_info_id_front);
        pickPhoto(form, R.id.account_info_id_back);
        click(form, R.id.account_info_commit_btn);
        await(() -> find(form.getWindow().getDecorView(), "支付宝", Button.class) != null);

        // Threads alive before payment starts, so only threads created by the payment are joined
        // afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        sheet(form, "支付宝");
        // Waits for both the backend order and the finished requests before joining the payment
        // threads.
        await(() -> AdvertiserDesk.latestOrder(backend, "10002") != null && RechargeJobsTest.requestsDone());
        RechargeJobsTest.joinPayThreads(before);
        // An order exists for 10002 but its last field is false, and no toast was shown.
        assertEquals("100|0|0|false", AdvertiserDesk.latestOrder(backend, "10002"));
        assertNull(TestEnv.toastText());
        // The form stays open with its pay-and-submit label.
        assertEquals("支付并提交", text(form.getWindow().getDecorView(), R.id.account_info_commit_btn));
        assertFalse(form.isFinishing());
    }

    @Test
    public void paidFeeSkipsPaymentAndSubmitsTheForm() throws Exception {
        AccountInfoActivity form = open("2");
        // With authFlag "2" the button reads plain submit, and no order is ever created.
        assertEquals("提交", text(form.getWindow().getDecorView(), R.id.account_info_commit_btn));
        fill(form, ID_NUMBER);
        pickPhoto(form, R.id.account_info_id_front);
        pickPhoto(form, R.id.account_info_id_back);
        click(form, R.id.account_info_commit_btn);
        awaitToast("实名认证已提交");
        assertTrue(form.isFinishing());
        assertNull(AdvertiserDesk.latestOrder(backend, "10002"));
        // Both photos reached the backend, which serves what it stored.
        for (String side : new String[]{"idFront", "idBack"}) {
            // Each photo is fetched from the backend's file path; a 200 shows the upload was
            // stored.
            URL photo = new URL(backend.baseUrl() + "/files/realname-10002-" + side);
            assertEquals(200, ((HttpURLConnection) photo.openConnection()).getResponseCode());
        }
    }

    @Test
    public void formChecksEachFieldAndPhotoThenShowsTheBackendsRefusal() throws Exception {
        AccountInfoActivity form = open("0");
        // Without the camera permission a photo is not taken: the permissions are asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        click(form, R.id.account_info_id_front);
        sheet(form, "拍摄照片");
        assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivityForResult().intent.getAction());
        // Parallel arrays: entering row i and submitting must show the message for the next
        // missing item. After the name, the WeChat message appears, and the last step ends at the
        // front photo.
        int[] rows = {R.id.account_info_name, R.id.account_info_wechat, R.id.account_info_id};
        String[] values = {"李四", "lisi_2024", "110105194912310021"};
        String[] toasts = {"微信号不能为空", "身份证号不能为空", "请选择身份证正面照片"};
        click(form, R.id.account_info_commit_btn);
        assertEquals("用户名不能为空", TestEnv.toastText());
        for (int i = 0; i < rows.length; i++) {
            enter(form, rows[i], values[i]);
            click(form, R.id.account_info_commit_btn);
            assertEquals(toasts[i], TestEnv.toastText());
        }
        pickPhoto(form, R.id.account_info_id_front);
        click(form, R.id.account_info_commit_btn);
        assertEquals("请选择身份证背面照片", TestEnv.toastText());

        pickPhoto(form, R.id.account_info_id_back);
        click(form, R.id.account_info_commit_btn);
        // The backend rejects this ID number, the toast is awaited, and no payment sheet appears.
        awaitToast("身份证号格式不正确");
        assertNull(find(form.getWindow().getDecorView(), "支付宝", Button.class));
    }
}
