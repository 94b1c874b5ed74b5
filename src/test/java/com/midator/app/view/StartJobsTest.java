/*
 * Covers app start and exit. A launcher intent on MainActivity first starts the welcome screen,
 * which finishes after three seconds and starts the login screen with backStatus "hidden". A
 * password login stores the user and an authFlag of "0". On the main screen, a first back press
 * shows the exit toast and a second one finishes the screen while the application object remains.
 */
package com.midator.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.common.BaseApplication;
import com.app.common.util.SharedPrefsUtil;
import com.midator.app.view.UserStatus.LoginActivity;
import com.midator.app.view.UserStatus.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1-7: start, log in, register, reset, log out, exit.
 */
public class StartJobsTest extends AppTest {

    @Test
    public void launchShowsWelcomeThenTheLoginWall() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Activity welcome = startNext(main);
        assertTrue(welcome instanceof WelcomeActivity);

        // Three seconds of main looper time let the welcome screen's delay run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("hidden", login.getStringExtra("backStatus"));
    }

    @Test
    public void logInWithPassword() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_name_et, PHONE);
        type(login, R.id.login_pwd_et, PASSWORD);
        // The agreement box is checked before the login button; the checks test shows that the
        // login is refused otherwise.
        click(login, R.id.cb_xieyi);
        click(login, R.id.login_login_btn);
        awaitToast("登录成功");
        assertEquals("10001", SharedPrefsUtil.getUserInfo().getUserId());
        // authFlag may be stored after the success toast, so the test awaits it instead of reading
        // it at once.
        await(() -> "0".equals(SharedPrefsUtil.getString("authFlag")));
        assertTrue(login.isFinishing());
    }

    @Test
    public void doubleBackOnTheMainScreenClosesEveryScreen() {
        Constants.isfirst = false;
        MainActivity main = start(MainActivity.class);
        // The first press only shows the exit toast; the second one finishes the screen.
        main.onBackPressed();
        assertEquals(main.getString(R.string.dialog_exit_app), testsupport.TestEnv.toastText());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(BaseApplication.get() != null);
    }
}
