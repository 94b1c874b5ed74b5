/*
 * Drives the login, register, bind and reset screens against the backend's account store. WeChat
 * login is simulated by handing a SendAuth response to WXEntryActivity and then pausing and
 * resuming the login screen. An unknown openid leads to the phone-binding screen, and a known one
 * logs straight in. SMS codes are requested on screen and read back from backend.accounts by phone
 * and state: 0 for register and bind, 1 for SMS login, 2 for reset. The check tests walk each
 * form's refusals in the order the screen reports them, then end with a backend refusal or a
 * network failure.
 */
package com.midator.app.view.UserStatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.app.common.util.SharedPrefsUtil;
import com.midator.app.view.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import lgdd.lgdd.cn.R;
import lgdd.lgdd.cn.wxapi.WXEntryActivity;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3-5 (WeChat login with phone binding, register, reset password) and the checks of the
 * login, register and reset screens.
 */
public class AuthJobsTest extends AppTest {

    /**
     * A phone not among the seeded accounts, used for new registrations and for the unknown-phone
     * reset case.
     */
    private static final String NEW_PHONE = "13800000009";

    /** WeChat answers the login request the login screen sent. */
    private static void weChatAuthorises(String code) {
        // RESULT_STATE is set to WXLogin before the response is delivered. An errCode of 0 is the
        // WeChat SDK's success code.
        Constants.RESULT_STATE = "WXLogin";
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** Asks for an SMS code on the screen and types the one the backend sent. */
    private String smsCode(Activity activity, int button, int field, String phone, String state) {
        // clickFor presses the button and expects the toast naming the phone and the 60 s resend
        // wait. The code is then read from the backend for that phone and state and typed in.
        clickFor(activity, button, "我们向" + phone + "发送了一个验证码。请在该消息中输入验证码。60s后重新获取");
        String code = backend.accounts.smsCode(phone, state);
        type(activity, field, code);
        return code;
    }

    @Test
    public void weChatLoginOfANewWeChatUserBindsAPhone() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        LoginActivity login = screen.get();
        weChatAuthorises("wx-code-new");
        // Pause and resume make the login screen act on the code WXEntryActivity received.
        screen.pause().resume();

        // The binding screen is started for a result, so its intent is read from the for-result
        // queue.
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        String openid = next.getStringExtra("weixin_openid");
        assertEquals("绑定手机号", next.getStringExtra("title"));
        // The default WeChat name ends with the last four characters of the openid.
        assertEquals("微信用户" + openid.substring(openid.length() - 4), next.getStringExtra("weixin_name"));
        assertTrue(next.getStringExtra("weixin_link").startsWith(backend.baseUrl()));
        // Constants.CODE is empty once the code has been used.
        assertEquals("", Constants.CODE);

        BoundActivity bound = (BoundActivity) start(BoundActivity.class, next);
        type(bound, R.id.login_name_et, NEW_PHONE);
        smsCode(bound, R.id.register_msg_btn, R.id.register_msg_et, NEW_PHONE, "0");
        clickFor(bound, R.id.login_login_btn, "绑定成功,返回登录");
        assertEquals(Activity.RESULT_OK, shadowOf(bound).getResultCode());
        assertEquals(next.getStringExtra("weixin_name"), SharedPrefsUtil.getString("weixin_name"));
        // The bound account is user 10004, and it stores the WeChat openid.
        assertEquals(openid, backend.accounts.user("10004").weixin_openid);

        // Delivers the binding result to the login screen, which then finishes.
        shadowOf(login).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOfAKnownWeChatUserLogsIn() {
        // WeChat's stand-in gives each new auth code a fresh openid; this code stands for seed 10003's.
        backend.route("/wx/sns/oauth2/access_token", request -> {
            Map<String, Object> reply = new HashMap<>();
            reply.put("access_token", "token-10003");
            reply.put("openid", "oSeedWeixinUser000000010003");
            return reply;
        });
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        weChatAuthorises("wx-code-known");
        screen.pause().resume();

        awaitToast("登录成功");
        assertEquals("10003", SharedPrefsUtil.getUserInfo().getUserId());
        assertTrue(screen.get().isFinishing());
        assertEquals("", Constants.CODE);
    }

    @Test
    public void registerThenLogInWithTheNewAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_register_btn);
        Activity register = startNext(login);
        assertEquals("新用户", text(register.getWindow().getDecorView(), R.id.title_text));

        type(register, R.id.register_phone_et, NEW_PHONE);
        smsCode(register, R.id.register_msg_btn, R.id.register_msg_et, NEW_PHONE, "0");
        type(register, R.id.register_pwd_et, "secret88");
        type(register, R.id.register_pwd_et2, "secret88");
        // 10001 is entered as the recommender, and the stored account is checked for it after
        // login.
        type(register, R.id.register_rec_et, "10001");
        click(register, R.id.cb_xieyi);
        clickFor(register, R.id.register_commit_btn, "注册成功,返回登录");
        assertTrue(register.isFinishing());

        type(login, R.id.login_name_et, NEW_PHONE);
        type(login, R.id.login_pwd_et, "secret88");
        click(login, R.id.cb_xieyi);
        clickFor(login, R.id.login_login_btn, "登录成功");
        assertEquals(NEW_PHONE, SharedPrefsUtil.getUserInfo().getPhoneNumber());
        assertEquals("10001", backend.accounts.user(SharedPrefsUtil.getUserInfo().getUserId()).recommender);
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_resetpwd_tv);
        Activity reset = startNext(login);
        assertTrue(reset instanceof ResetPwdActivity);

        type(reset, R.id.resetpwd_phone_et, "13800000002");
        smsCode(reset, R.id.resetpwd_msg_btn, R.id.resetpwd_msg_et, "13800000002", "2");
        type(reset, R.id.resetpwd_pwd_et, "newpass9");
        type(reset, R.id.resetpwd_pwd_et2, "newpass9");
        // Shown in clear, the password stays a text field for the keyboard.
        click(reset, R.id.resetpwd_pwd_hidden_tv);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags such as
        // visible-password do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) reset.findViewById(R.id.resetpwd_pwd_et)).getInputType() & InputType.TYPE_MASK_CLASS);
        clickFor(reset, R.id.resetpwd_commit_btn, "修改成功,返回登录");
        assertTrue(reset.isFinishing());

        type(login, R.id.login_name_et, "13800000002");
        type(login, R.id.login_pwd_et, "newpass9");
        click(login, R.id.cb_xieyi);
        clickFor(login, R.id.login_login_btn, "登录成功");
        assertEquals("10002", SharedPrefsUtil.getUserInfo().getUserId());
    }

    @Test
    public void loginChecksAndSmsLogin() {
        LoginActivity login = start(LoginActivity.class);
        clickFor(login, R.id.login_login_btn, "用户名不能为空");
        type(login, R.id.login_name_et, "1380000000");
        clickFor(login, R.id.login_login_btn, "密码不能为空");
        type(login, R.id.login_pwd_et, PASSWORD);
        clickFor(login, R.id.login_login_btn, "请输入正确的手机号");
        type(login, R.id.login_name_et, "13800000002");
        clickFor(login, R.id.login_login_btn, "请阅读并同意《用户服务协议》和《隐私协议》");
        // With no WeChat client installed, the WeChat button only shows a toast. No user has been
        // stored after any of these refusals.
        clickFor(login, R.id.wei_login, "您还未安装微信客户端");
        assertNull(SharedPrefsUtil.getUserInfo());

        // Switching to SMS login reuses the password field for the code and shows the code button.
        click(login, R.id.login_type_tv);
        assertEquals("用户名登录", text(login.getWindow().getDecorView(), R.id.login_type_tv));
        View msgBtn = login.findViewById(R.id.login_msg_btn);
        assertEquals(View.VISIBLE, msgBtn.getVisibility());
        String code = smsCode(login, R.id.login_msg_btn, R.id.login_pwd_et, "13800000002", "1");
        // The code button stays disabled during its countdown; 61 s of looper time let it run out.
        assertFalse(msgBtn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(msgBtn.isEnabled());

        click(login, R.id.cb_xieyi);
        // Picks a wrong code that differs from the real one whatever its value.
        type(login, R.id.login_pwd_et, code.equals("111111") ? "222222" : "111111");
        clickFor(login, R.id.login_login_btn, "验证码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.login_pwd_et, code);
        clickFor(login, R.id.login_login_btn, "登录成功");
        assertEquals("10002", SharedPrefsUtil.getUserInfo().getUserId());
    }

    @Test
    public void registerChecksInOrderAndBackendRefusals() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("title", "新用户"));
        type(register, R.id.register_phone_et, "1380000000");
        clickFor(register, R.id.register_msg_btn, "请输入正确的手机号");
        clickFor(register, R.id.register_commit_btn, "请输入正确的手机号");
        type(register, R.id.register_phone_et, PHONE);
        clickFor(register, R.id.register_commit_btn, "密码不能为空");
        type(register, R.id.register_pwd_et, "secret88");
        clickFor(register, R.id.register_commit_btn, "确认密码不能为空");
        type(register, R.id.register_pwd_et2, "secret89");
        clickFor(register, R.id.register_commit_btn, "验证码不能为空");
        type(register, R.id.register_msg_et, "123456");
        clickFor(register, R.id.register_commit_btn, "两次密码不一致");
        type(register, R.id.register_pwd_et2, "secret88");
        clickFor(register, R.id.register_commit_btn, "请阅读并同意《用户服务协议》和《隐私协议》");
        click(register, R.id.cb_xieyi);
        clickFor(register, R.id.register_commit_btn, "该手机号已注册");
        // The backend refuses an already registered phone, and the screen stays open.
        assertFalse(register.isFinishing());

        // Binding port 0 takes a free port, and closing it at once leaves that port with no
        // listener, so requests to it fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestEnv.pointHttpApiAt("http://localhost:" + closedPort);
        View msgBtn = register.findViewById(R.id.register_msg_btn);
        clickFor(register, R.id.register_msg_btn, "网络连接失败，请稍后重试");
        // After the connection failure the code button is enabled again, so the user can retry.
        assertTrue(msgBtn.isEnabled());
    }

    @Test
    public void resetPasswordChecksAndAnUnknownPhone() {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        clickFor(reset, R.id.resetpwd_commit_btn, "请输入正确的手机号");
        type(reset, R.id.resetpwd_phone_et, NEW_PHONE);
        clickFor(reset, R.id.resetpwd_commit_btn, "密码不能为空");
        type(reset, R.id.resetpwd_pwd_et, "newpass9");
        clickFor(reset, R.id.resetpwd_commit_btn, "确认密码不能为空");
        type(reset, R.id.resetpwd_pwd_et2, "newpass8");
        clickFor(reset, R.id.resetpwd_commit_btn, "验证码不能为空");
        type(reset, R.id.resetpwd_msg_et, "123456");
        clickFor(reset, R.id.resetpwd_commit_btn, "两次密码不一致");

        View msgBtn = reset.findViewById(R.id.resetpwd_msg_btn);
        // A code request for an unregistered phone is refused on reset. The button stays enabled
        // and no code is recorded under state 2.
        clickFor(reset, R.id.resetpwd_msg_btn, "该手机号尚未注册");
        assertTrue(msgBtn.isEnabled());
        assertNull(backend.accounts.smsCode(NEW_PHONE, "2"));
    }
}
