/*
 * Checks the update dialog MainActivity shows at start for a logged-in user. It verifies the
 * dialog's title and notes, that OK starts a VIEW intent for the download page and dismisses, and
 * that cancel dismisses without starting anything. updateDialogOf does the shared setup, hands the
 * activity back through a one-element array and returns the showing dialog.
 */
package com.midator.app.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.midator.app.view.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34: the update check at MainActivity start.
 */
public class UpdateJobsTest extends AppTest {

    /** Starts MainActivity (past the welcome screen) and waits for its update dialog. */
    private Dialog updateDialogOf(MainActivity[] main) {
        Constants.isfirst = false;
        // Granted before, so the Home tab asks for no location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        login(PHONE);
        main[0] = start(MainActivity.class);
        // Each poll scans every shown dialog and keeps the last showing UpdateDialog, so other
        // dialogs are passed over.
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void updateOpensTheDownloadLink() {
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = updateDialogOf(main);
        assertEquals("新版本", text(dialog.getWindow().getDecorView(), R.id.tv_version));
        assertEquals("1. 新增消息中心未读提醒\n2. 优化广告播放流畅度\n3. 修复部分机型提现页面显示异常的问题",
                text(dialog.getWindow().getDecorView(), R.id.tv_content));

        dialog.findViewById(R.id.btn_ok).performClick();
        // The download page opens as an ACTION_VIEW intent whose data is the backend's download
        // URL.
        Intent browser = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.baseUrl() + "/files/download.html", browser.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelOnlyDismisses() {
        MainActivity[] main = new MainActivity[1];
        Dialog dialog = updateDialogOf(main);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // A null next intent shows that cancel started no screen.
        assertNull(shadowOf(main[0]).getNextStartedActivity());
    }
}
