/*
 * Hosts GuideFragment in a bare BaseActivity and checks its article list, the VWebViewActivity a
 * row opens, and how that page treats links. awaitArticles runs the main looper until the list
 * holds three articles. It is used both at start and after remakeView rebuilds the fragment's
 * view. The article page is checked through the HTML it loads with a base URL, whose image points
 * at the backend.
 */
package com.midator.app.view.Guide;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.app.common.view.BaseActivity;
import com.midator.app.view.GuideFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D4: the guide articles of GuideFragment, which nothing opens, in the app's base screen.
 */
public class GuideJobsTest extends AppTest {

    @Test
    public void aGuideRowOpensTheArticleWithItsHtml() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GuideFragment guide = new GuideFragment();
        // commitNow attaches the fragment at once, so its view exists before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        awaitArticles(host);
        ListView list = host.findViewById(R.id.ymgl_listview);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("分享口令怎么用", text(newest, R.id.ymgl_l_title_tv));
        assertEquals("2026-12-01", text(newest, R.id.ymgl_l_time_tv));

        // Clicking row 0 opens the newest article.
        list.performItemClick(newest, 0, 0);
        VWebViewActivity article = (VWebViewActivity) startNext(host);
        assertEquals("分享口令怎么用", text(article.findViewById(android.R.id.content), R.id.title_text));
        ShadowWebView page = shadowOf(article.webView);
        // The HTML loads only after the article reply arrives, so it is awaited.
        await(() -> page.getLastLoadDataWithBaseURL() != null);
        assertTrue(page.getLastLoadDataWithBaseURL().data.startsWith("<h3>分享口令怎么用</h3>"));
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains(backend.baseUrl() + "/files/catalog-green.png"));

        // Links in an article: only shop links leave it, to the shop app or else the browser.
        WebViewClient client = page.getWebViewClient();
        // true with no started activity means a backend page link is kept from loading and opens
        // nothing.
        assertTrue(client.shouldOverrideUrlLoading(article.webView, backend.baseUrl() + "/page/card-c01"));
        assertNull(shadowOf(article).getNextStartedActivity());
        String shop = backend.baseUrl() + "/item/600100000001?from=tmall";
        // A shop item link starts an ACTION_VIEW intent; here no shop app is installed, so it
        // carries the plain URL for the browser.
        client.shouldOverrideUrlLoading(article.webView, shop);
        Intent view = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shop, view.getDataString());

        // The view made again still has its two pages, and the articles show.
        remakeView(guide);
        // The pager still holds its two pages after the remake.
        assertEquals(2, guide.viewPager.getAdapter().getCount());
        awaitArticles(host);
    }

    private static void awaitArticles(BaseActivity host) {
        await(() -> {
            // Each try runs 50 ms of the main looper so the pager can lay out and the reply can be
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView list = host.findViewById(R.id.ymgl_listview);
            // Done only when the list exists, has its adapter and shows all three articles.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3;
        });
    }
}
