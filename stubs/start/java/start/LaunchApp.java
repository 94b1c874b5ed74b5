/*
 * The app's start (stubs/start), run in a Robolectric sandbox by Start: the launcher intent from
 * the manifest, the screens it opens, their visible texts and a PNG of each window under target/.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import lgdd.lgdd.cn.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a backend replacement on server_url's port only when nothing accepts a socket there. It
 * then starts the manifest's launcher activity and follows each newly started screen's next
 * started intent in turn. The main looper is idled for about three seconds so that backend replies
 * are handled. Finally it prints each screen's shown texts and the texts of its showing dialogs,
 * and writes a PNG of each decor view under target.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        URL serverUrl = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        BackendServer backend = null;
        if (!answers(serverUrl)) {
            backend = new BackendServer(serverUrl.getPort()).start();
            System.out.println("Started the backend replacement on " + backend.baseUrl());
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        screens.add(Robolectric.buildActivity(launcherClass, launcher).setup().get());

        // Screens that the started ones open in turn, as the system would start them.
        Intent next;
        while ((next = shadowOf(screens.get(screens.size() - 1)).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(type, next).setup().get());
        }

        // Replies of the backend arrive on a worker thread: let them land.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        new File("target").mkdirs();
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = screens.get(i);
            View window = screen.getWindow().getDecorView();
            String name = screen.getClass().getSimpleName();
            System.out.println((i == screens.size() - 1 ? "Showing: " : "Under it: ") + name);
            List<String> texts = new ArrayList<>();
            collectTexts(window, texts);
            System.out.println("  texts: " + texts);
            File png = new File("target", "start-" + i + "-" + name + ".png");
            writePng(window, png);
            System.out.println("  window: " + png.getPath());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && owner(dialog.getContext()) == screen) {
                    texts.clear();
                    collectTexts(dialog.getWindow().getDecorView(), texts);
                    System.out.println("  its dialog " + dialog.getClass().getSimpleName() + ": " + texts);
                }
            }
        }
        if (backend != null) {
            backend.stop();
        }
    }

    private static Context owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private static boolean answers(URL url) {
        try (Socket socket = new Socket(url.getHost(), url.getPort())) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View window, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
