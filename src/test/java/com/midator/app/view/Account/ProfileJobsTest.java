/*
 * Exercises the profile screens: logging out, changing the phone in two SMS-checked steps, binding
 * WeChat through a hand-built auth reply, and binding Alipay. After each flow it checks the
 * screens, the user stored in SharedPrefsUtil and the backend's account record. The phone and
 * WeChat flows share one ModifyInfoActivity controller, so delivered results and the pause-resume
 * reach the same screen. Sub-screens are opened from their queued intents, and their results are
 * fed back with receiveResult.
 */
package com.midator.app.view.Account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.app.common.BaseApplication;
import com.app.common.util.SharedPrefsUtil;
import com.midator.app.view.Constants;
import com.midator.app.view.UserStatus.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lgdd.lgdd.cn.R;
import lgdd.lgdd.cn.wxapi.WXEntryActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 (log out), 19 (change phone), 20 (bind WeChat), 21 (bind Alipay) and the checks of the
 * phone change screen.
 */
public class ProfileJobsTest extends AppTest {

    /**
     * The number user 10001 is moved to by the phone change.
     */
    private static final String NEW_PHONE = "13800000009";

    private static String label(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Asks for an SMS code for the phone and types the one the backend sent. */
    private void typeSmsCode(BoundPhoneActivity screen, String phone) {
        // clickFor waits for the toast naming the phone, so the code has been requested before it
        // is read back from the backend's accounts.
        clickFor(screen, R.id.get_code, "我们向" + phone + "发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
        type(screen, R.id.code_edt, backend.accounts.smsCode(phone, "0"));
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLoginWall() throws Exception {
        login(PHONE);
        Constants.isfirst = false;
        LogoutActivity cancelled = start(LogoutActivity.class);
        // The negative button only closes the screen and leaves the stored user in place.
        click(cancelled, R.id.bn_negative);
        assertTrue(cancelled.isFinishing());
        assertNotNull(SharedPrefsUtil.getUserInfo());

        LogoutActivity logout = start(LogoutActivity.class);
        click(logout, R.id.bn_positive);
        assertNull(SharedPrefsUtil.getUserInfo());
        assertNull(BaseApplication.user);
        assertEquals("-1", SharedPrefsUtil.getString("authFlag"));
        // The logout action must be the first broadcast the application recorded in this test.
        assertEquals("logout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(logout.isFinishing());
        Activity next = startNext(logout);
        assertTrue(next instanceof LoginActivity);
        assertEquals(View.INVISIBLE, next.findViewById(R.id.btn_back).getVisibility());
    }

    /** Binds WeChat on the screen: WeChat's auth reply, then the confirm dialog; returns its message. */
    private static String bindWeChat(ActivityController<ModifyInfoActivity> controller) {
        Constants.RESULT_STATE = "WXLogin";
        // The auth reply is built by hand with errCode 0 and a fixed code, then delivered to a
        // freshly set-up WXEntryActivity through onResp.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-bind";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The profile screen is paused and resumed after the reply, and only then is its confirm
        // dialog awaited.
        controller.pause().resume();

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // Clears earlier toasts so awaitToast can only match the toast that confirming produces.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("微信绑定成功");
        return message;
    }

    @Test
    public void changePhoneInTwoStepsThenBindWeChatOnTheSameScreen() throws Exception {
        login(PHONE);
        // Built through a controller rather than start so bindWeChat can later pause and resume
        // this same activity.
        ActivityController<ModifyInfoActivity> controller = Robolectric.buildActivity(ModifyInfoActivity.class, new Intent()).setup();
        ModifyInfoActivity info = controller.get();
        assertEquals(PHONE, label(info, R.id.user_phone));
        click(info, R.id.phone_state);
        // The request intent is kept so the phone screen's result can be delivered back against
        // it.
        Intent next = shadowOf(info).peekNextStartedActivityForResult().intent;
        BoundPhoneActivity screen = (BoundPhoneActivity) startNext(info);
        assertEquals("修改手机号", label(screen, R.id.title_text));

        type(screen, R.id.phone_edt, PHONE);
        typeSmsCode(screen, PHONE);
        // The first update only verifies the old phone; on success the screen swaps to its
        // new-phone section.
        click(screen, R.id.update_btn);
        await(() -> screen.findViewById(R.id.new_phone).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.old_phone).getVisibility());

        type(screen, R.id.newphone_edt, NEW_PHONE);
        typeSmsCode(screen, NEW_PHONE);
        clickFor(screen, R.id.update_btn, "手机号修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(NEW_PHONE, result.getStringExtra("phone"));
        assertEquals(NEW_PHONE, SharedPrefsUtil.getUserInfo().getPhoneNumber());
        assertEquals(NEW_PHONE, backend.accounts.user("10001").phoneNumber);

        // The phone screen's result is handed back to the profile screen by hand, which then shows
        // the new number.
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, result);
        assertEquals(NEW_PHONE, label(info, R.id.user_phone));
        bindWeChat(controller);
        assertEquals(SharedPrefsUtil.getUserInfo().getWeixin_openid(), backend.accounts.user("10001").weixin_openid);
    }

    @Test
    public void phoneChangeChecksAndRefusals() {
        login(PHONE);
        BoundPhoneActivity screen = start(BoundPhoneActivity.class, new Intent().putExtra("title", "修改手机号"));
        // Update checks, in order, that a code was typed, that the phone has the right form (ten
        // digits fail), and that a code was requested; each following step fixes one check and
        // meets the next.
        clickFor(screen, R.id.update_btn, "请输入验证码");
        type(screen, R.id.phone_edt, "1380000000");
        clickFor(screen, R.id.get_code, "请输入正确的手机号");
        type(screen, R.id.code_edt, "123456");
        clickFor(screen, R.id.update_btn, "请输入正确的手机号");
        type(screen, R.id.phone_edt, PHONE);
        clickFor(screen, R.id.update_btn, "请先获取验证码");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.old_phone).getVisibility());

        typeSmsCode(screen, PHONE);
        click(screen, R.id.update_btn);
        await(() -> screen.findViewById(R.id.new_phone).getVisibility() == View.VISIBLE);
        type(screen, R.id.code_edt, "123456");
        type(screen, R.id.newphone_edt, "1380000000");
        clickFor(screen, R.id.update_btn, "请输入正确的手机号");
        // In the new-phone step a number already held by another account is refused, the screen
        // stays open and the stored phone is unchanged.
        type(screen, R.id.newphone_edt, "13800000002");
        clickFor(screen, R.id.update_btn, "该手机号已被其他账号使用");
        assertFalse(screen.isFinishing());
        assertEquals(PHONE, SharedPrefsUtil.getUserInfo().getPhoneNumber());
    }

    @Test
    public void bindWeChatAfterConfirming() {
        login(PHONE);
        ActivityController<ModifyInfoActivity> controller = Robolectric.buildActivity(ModifyInfoActivity.class, new Intent()).setup();
        ModifyInfoActivity info = controller.get();
        await(() -> "暂无".equals(label(info, R.id.wx_name)));

        String message = bindWeChat(controller);
        // The dialog shows the nickname between two double spaces, and the pattern accepts any
        // four characters at the end of the nickname.
        assertTrue(message, message.matches("是否将微信账号  微信用户.{4}  与本账户进行绑定"));

        // Splitting on the double space leaves the nickname at index 1.
        String name = message.split("  ")[1];
        assertEquals(name, label(info, R.id.wx_name));
        assertEquals(name, SharedPrefsUtil.getUserInfo().getWeixin_name());
        assertEquals(SharedPrefsUtil.getUserInfo().getWeixin_openid(), backend.accounts.user("10001").weixin_openid);
        assertEquals(name, backend.accounts.user("10001").weixin_name);
    }

    @Test
    public void bindAlipayAndSeeTheAccount() throws Exception {
        // User 10002 starts with no Alipay binding, as the await below confirms.
        login("13800000002");
        ModifyInfoActivity info = start(ModifyInfoActivity.class);
        await(() -> "暂无".equals(label(info, R.id.ali_name)));
        click(info, R.id.ali_state);
        Intent next = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity ali = startNext(info);
        assertEquals("绑定支付宝", label(ali, R.id.title_text));

        // This screen reuses the code and phone edit ids for the real name and the account, and it
        // checks the name before the account.
        clickFor(ali, R.id.update_btn, "请输入真实姓名");
        type(ali, R.id.code_edt, "李四");
        clickFor(ali, R.id.update_btn, "请输入支付宝账号");
        type(ali, R.id.phone_edt, "13800000002");
        clickFor(ali, R.id.update_btn, "支付宝绑定成功");
        assertEquals(Activity.RESULT_OK, shadowOf(ali).getResultCode());
        assertEquals("13800000002", shadowOf(ali).getResultIntent().getStringExtra("zhifubao"));
        assertEquals("13800000002", backend.accounts.user("10002").zhifubao);
        // The result goes back to the profile screen by hand, and its state label then reads
        // modify.
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, shadowOf(ali).getResultIntent());
        assertEquals("修改", label(info, R.id.ali_state));

        // A freshly started screen shows the account once its data loads, so the binding outlives
        // the result intent.
        ModifyInfoActivity reopened = start(ModifyInfoActivity.class);
        await(() -> "13800000002".equals(label(reopened, R.id.ali_name)));
        assertEquals("修改", label(reopened, R.id.ali_state));
    }
}
