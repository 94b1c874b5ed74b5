package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.UserBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.SharedPrefsUtil;
import com.midator.app.view.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A test of the app under Robolectric, with BaseApplication from the manifest and the backend
 * replacement started in-process on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seed users of the backend replacement (stubs/server/data/accounts-users.json). */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "test123";

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        TestEnv.reset();
        Constants.isfirst = true;
        Constants.CODE = "";
        Constants.RESULT_STATE = "";
        backend = new BackendServer(0).start();
        TestEnv.pointHttpApiAt(backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs in through the app's own request, which stores the user as the app does. */
    protected UserBean login(String phone) {
        final UserBean[] user = new UserBean[1];
        HttpApi.lgLogin(this, 0, "{\"loginName\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}",
                new IResponseCallback<UserBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(UserBean response) {
                        user[0] = response;
                    }

                    @Override
                    public boolean onError(Exception e) {
                        throw new AssertionError(e);
                    }
                });
        TestEnv.await(() -> user[0] != null);
        return SharedPrefsUtil.getUserInfo();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts a screen from the intent its caller builds. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClassName("lgdd.lgdd.cn", type.getName())).setup().get();
    }

    /** Starts the screen that activity asked for last. */
    protected Activity startNext(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A row of the list as its adapter makes it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks and waits until the toast says this (a toast already showing does not count). */
    protected static void clickFor(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        awaitToast(toast);
    }

    /** Destroys the fragment's view and makes it again, as a return from the back stack does. */
    protected static void remakeView(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** Runs the main looper's timers for this many seconds. */
    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits until the latest toast says this. */
    protected static void awaitToast(String text) {
        TestEnv.await(() -> text.equals(TestEnv.toastText()));
    }

    protected static void await(java.util.concurrent.Callable<Boolean> condition) {
        TestEnv.await(condition);
    }
}
