/*
 * Starts AboutPactActivity, LoginActivity and RegisterActivity and taps each agreement link on
 * them. Each tap must open LGWebViewActivity with the right title and load a URL on the backend
 * replacement. That URL is then fetched over HTTP, and the page must carry the title as an h2
 * heading. About and Register link to /docs paths and Login links to /agreement paths, and every
 * one must be served. The about screen's version text is checked too.
 */
package com.midator.app.view.Account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.midator.app.view.Finc.LGWebViewActivity;
import com.midator.app.view.UserStatus.LoginActivity;
import com.midator.app.view.UserStatus.RegisterActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 33: about us and the two agreements, which Login and Register link to as well.
 */
public class AboutJobsTest extends AppTest {

    /** Taps the link and checks that the web view opens the agreement's page from the backend. */
    private void opensAgreement(Activity screen, int link, String title, String path) throws Exception {
        click(screen, link);
        // Takes the activity that the click started.
        Activity page = startNext(screen);
        assertEquals(LGWebViewActivity.class, page.getClass());
        assertEquals(title, text(page.getWindow().getDecorView(), R.id.title_text));
        String url = shadowOf((WebView) page.findViewById(R.id.lg_webview)).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + path, url);

        // A real fetch, so a path that the backend does not serve fails here, not only in the URL
        // comparison.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page is the failure message, so a failed check shows what was served.
            assertTrue(html, html.contains("<h2>" + title + "</h2>"));
        }
    }

    @Test
    public void aboutShowsTheVersionAndEachAgreementLinkOpensItsPage() throws Exception {
        AboutPactActivity about = start(AboutPactActivity.class);
        assertEquals("V1.0.3", text(about.getWindow().getDecorView(), R.id.version_tv));
        opensAgreement(about, R.id.ll_yonghu, "用户服务协议", "/docs/userAgreement");
        opensAgreement(about, R.id.ll_yinsi, "隐私协议", "/docs/Agreement");

        LoginActivity login = start(LoginActivity.class);
        opensAgreement(login, R.id.tv_yonghu, "用户服务协议", "/agreement/user");
        opensAgreement(login, R.id.tv_yinsi, "隐私协议", "/agreement/privacy");

        // Register is started with a "title" extra.
        RegisterActivity register = start(RegisterActivity.class, new Intent().putExtra("title", "新用户"));
        opensAgreement(register, R.id.tv_yonghu, "用户服务协议", "/docs/userAgreement");
        opensAgreement(register, R.id.tv_yinsi, "隐私协议", "/docs/Agreement");
    }
}
