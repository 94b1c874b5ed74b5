package testsupport;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.app.common.BaseApplication;
import com.app.common.http.HttpApi;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.util.ToastUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only glue: clears the app's static state between tests (Robolectric keeps statics of app
 * classes across tests) and points HttpApi at a server of the test.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /** Fresh static state, as in a new process. */
    public static void reset() {
        set(SharedPrefsUtil.class, "context", RuntimeEnvironment.getApplication());
        set(ToastUtil.class, "mToast", null);
        BaseApplication.user = null;
    }

    /** Sends HttpApi's requests to baseUrl (and WeChat's OAuth to baseUrl + "/wx"). */
    public static void pointHttpApiAt(String baseUrl) {
        set(HttpApi.class, "sApiUrl", baseUrl);
        set(HttpApi.class, "sWxUrl", baseUrl + "/wx");
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s. A condition that reads a
     * view the answer has not filled yet (a NullPointerException) counts as not met.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    if (condition.call()) {
                        return;
                    }
                } catch (NullPointerException notYet) {
                    if (System.currentTimeMillis() > end) {
                        throw notYet;
                    }
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Text of the latest toast: ToastUtil shows a TextView as the toast's view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    public static void set(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
