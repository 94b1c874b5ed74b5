package com.midator.app.view.Account;

import android.app.Activity;
import android.content.Intent;

import com.midator.app.view.Finc.LGWebViewActivity;

import org.junit.Test;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 33: about us and the two agreements.
 */
public class AboutJobsTest extends AppTest {

    @Test
    public void aboutShowsTheVersionAndOpensBothAgreements() throws Exception {
        AboutPactActivity about = start(AboutPactActivity.class);
        assertEquals("V1.0.3", text(about.getWindow().getDecorView(), R.id.version_tv));

        String[][] rows = {{"用户服务协议", "userAgreement"}, {"隐私协议", "Agreement"}};
        int[] ids = {R.id.ll_yonghu, R.id.ll_yinsi};
        for (int i = 0; i < ids.length; i++) {
            click(about, ids[i]);
            Intent next = shadowOf(about).peekNextStartedActivity();
            assertEquals(rows[i][1], lastSegment(next.getStringExtra("url")));
            Activity page = startNext(about);
            assertEquals(LGWebViewActivity.class, page.getClass());
            assertEquals(rows[i][0], text(page.getWindow().getDecorView(), R.id.title_text));
        }
    }

    private static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
