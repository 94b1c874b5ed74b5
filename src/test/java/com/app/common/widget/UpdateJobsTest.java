/*
 * Opens UpdateVersionDialog on a fresh Activity with a bean whose url points at the backend
 * replacement, then follows the update button through three outcomes. A forced update downloads
 * inside the dialog, shows progress up to 100%, writes xl.apk under the storage path and starts an
 * installer intent. A missing file turns the button into a retry and shows a toast. An optional
 * update closes the dialog and starts DownloadVersionServer. The file's bytes arrive, yet the
 * service's notification ends in a failure text. The open helper checks the content text, which
 * buttons show and the 280 dp width.
 */
package com.app.common.widget;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.app.common.bean.UpdateVersionBean;
import com.app.common.service.DownloadVersionServer;
import com.app.common.util.StorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job D6: the in-app update (UpdateVersionDialog, DownloadVersionServer), which nothing opens;
 * each test opens the dialog as a caller would, for a file served by the backend replacement.
 */
public class UpdateJobsTest extends AppTest {

    /**
     * open fills this with 7s, so a byte-for-byte compare with the saved file proves the whole
     * body was written.
     */
    private final byte[] apk = new byte[40000];
    private Activity host;

    /** force null: the caller leaves the default (forced) and never calls setForceUpdate. */
    private View open(String url, Boolean force) {
        Arrays.fill(apk, (byte) 7);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateVersionBean bean = new UpdateVersionBean();
        bean.appContent = "1.0.4 修复已知问题";
        bean.url = url;
        // The constructor shows the dialog, which is why the latest dialog is read right after.
        UpdateVersionDialog update = new UpdateVersionDialog(host, bean);
        if (force != null) {
            update.setForceUpdate(force);
        }
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1.0.4 修复已知问题", text(root, R.id.content));
        // Its own buttons show in place of UpdateDialog's, at the layout's width.
        for (int id : new int[]{R.id.cancel, R.id.update, R.id.btn_cancel, R.id.btn_ok}) {
            // Only cancel and update may be shown; btn_cancel and btn_ok must be hidden.
            assertEquals(id == R.id.cancel || id == R.id.update, root.findViewById(id).isShown());
        }
        idle(0);
        assertEquals(280 * host.getResources().getDisplayMetrics().density, root.getWidth(), 1);
        return root;
    }

    private File downloaded() {
        // The saved name is fixed as xl.apk whatever the URL's file name is, e.g. lgdd-1.0.4.apk
        // here.
        return new File(StorageUtil.getStoragePath(host) + "/xl.apk");
    }

    @Test
    public void forcedUpdateDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        View dialog = open(backend.putFile("lgdd-1.0.4.apk", apk), true);
        // In forced mode the notice is visible and the cancel button reads "退出".
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.notice).getVisibility());
        assertEquals("退出", text(dialog, R.id.cancel));
        dialog.findViewById(R.id.update).performClick();
        // The button's text turns to "安装" once the download ends, so the test waits for that
        // before it checks the progress and the file.
        await(() -> "安装".equals(text(dialog, R.id.update)));

        assertEquals("100%", text(dialog, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress)).getProgress());
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        // The installer is a VIEW intent with the APK MIME type.
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadOffersRetry() {
        // Shown as forced by default, without setForceUpdate.
        View dialog = open(backend.baseUrl() + "/files/missing.apk", null);
        // Nothing was put under missing.apk, so the download fails and the button turns to "重试".
        dialog.findViewById(R.id.update).performClick();
        await(() -> "重试".equals(text(dialog, R.id.update)));
        assertEquals("下载失败", TestEnv.toastText());
        // A failed download must not start the installer.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateDownloadsInTheServiceWhichRefusesAnUnsignedFile() throws Exception {
        View dialog = open(backend.putFile("lgdd-1.0.4.apk", apk), false);
        dialog.findViewById(R.id.update).performClick();
        // In optional mode the tap closes the dialog and hands the download to the service intent
        // captured below.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent service = shadowOf(host).getNextStartedService();
        assertEquals(DownloadVersionServer.class.getName(), service.getComponent().getClassName());

        // The service is built from the intent the dialog started and given start id 1.
        Robolectric.buildService(DownloadVersionServer.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> {
            // The notification is looked up under the id R.id.bt_cancel. The wait ends on the text
            // "下载失败", although the next line finds the full file on disk. The test's name puts
            // this on the file being unsigned.
            Notification shown = shadowOf(notifications).getNotification(R.id.bt_cancel);
            return shown != null && "下载失败".equals(shown.extras.getString(Notification.EXTRA_TEXT));
        });
        assertArrayEquals(apk, Files.readAllBytes(downloaded().toPath()));
        assertNull(shadowOf(host).getNextStartedActivity());
        // The system restarts a killed sticky service with no intent.
        Robolectric.buildService(DownloadVersionServer.class).create().get().onStartCommand(null, 0, 2);
    }
}
