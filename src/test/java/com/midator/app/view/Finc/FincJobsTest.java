/*
 * Checks the Finance tab of MainActivity: its card and loan lists, their banners, and the
 * LGWebViewActivity page they open. Each apply button or banner slide checked here should start
 * LGWebViewActivity with a backend page URL and the title 详情, which assertOpensPage verifies after
 * clearing earlier starts. bannerPages runs the main looper until the banner's pager has one child
 * per image. The second test drives LGWebViewActivity directly: links to backend pages stay in the
 * WebView, back walks its history before closing, and other schemes go to an outside app.
 */
package com.midator.app.view.Finc;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.midator.app.view.Constants;
import com.midator.app.view.FincFragment;
import com.midator.app.view.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 15: the Finance tab's cards and loans, and the in-app web page they open.
 */
public class FincJobsTest extends AppTest {

    /** The banner's page views, once its images have come. */
    private static ViewGroup bannerPages(ListView list, int count) {
        // The Banner's first child is its ViewPager; the banner is searched inside the list, which
        // holds it as a row.
        ViewPager pager = (ViewPager) ((Banner) list.findViewById(R.id.finc_banner)).getChildAt(0);
        await(() -> {
            // Each try runs 50 ms of the main looper so image loads and the pager's layout can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return pager.getChildCount() == count;
        });
        return pager;
    }

    private void assertOpensPage(MainActivity main, View tapped, String page) {
        // Clearing first means the intent read below comes from this tap alone.
        shadowOf(main).clearNextStartedActivities();
        tapped.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(LGWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/page/" + page, web.getStringExtra("url"));
        assertEquals("详情", web.getStringExtra("title"));
    }

    @Test
    public void cardsAndLoansOpenTheirPagesFromApplyAndBanner() {
        Constants.isfirst = false;
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_finc);
        ListView cards = main.findViewById(R.id.card_listview);
        // A header plus three rows of two cards; the third row's right cell is hidden, so five
        // cards, with row 1 holding c01 and c02 and row 3 only c05.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1 + 3);
        assertEquals("城市银行青春卡", text(row(cards, 1), R.id.card_l_title_tv));
        assertEquals("江南银行白金卡", text(row(cards, 1), R.id.card_r_title_tv));
        assertEquals(View.INVISIBLE, row(cards, 3).findViewById(R.id.card_rl_right).getVisibility());
        assertOpensPage(main, row(cards, 1).findViewById(R.id.card_r_apply_tv), "card-c02");
        assertOpensPage(main, row(cards, 3).findViewById(R.id.card_l_apply_tv), "card-c05");

        ViewGroup banner = bannerPages(cards, 3);
        // Pager children are the slides in order; the second one opens card-c03.
        assertOpensPage(main, banner.getChildAt(1), "card-c03");
        // The third slide leads nowhere.
        banner.getChildAt(2).performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        ListView loans = main.findViewById(R.id.loan_listview);
        await(() -> loans.getAdapter() != null && loans.getAdapter().getCount() == 1 + 3);
        assertEquals("随心借", text(row(loans, 3), R.id.loan_title_tv));
        assertEquals("500-50000", text(row(loans, 3), R.id.loan_amount_tv));
        assertOpensPage(main, row(loans, 3).findViewById(R.id.finc_loan_apply_tv), "loan-l03");
        // The loan banner has two slides; the first opens loan-l01.
        assertOpensPage(main, bannerPages(loans, 2).getChildAt(0), "loan-l01");

        // The tab's view made again still has its two pages, and they show.
        FincFragment finc = (FincFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":2");
        // The tag looked up above is the one FragmentPagerAdapter gives a fragment from the pager
        // id and its position, 2 here; remakeView then rebuilds this fragment's view.
        remakeView(finc);
        assertEquals(2, finc.viewPager.getAdapter().getCount());
        // The card list inside the pager shows again after the remake.
        await(() -> finc.viewPager.findViewById(R.id.card_listview) != null);
    }

    @Test
    public void webPageShowsTitleAndUrlAndBackGoesBackInItsHistoryFirst() {
        String page = backend.baseUrl() + "/page/card-c01";
        LGWebViewActivity web = start(LGWebViewActivity.class, new Intent().putExtra("url", page).putExtra("title", "详情"));
        assertEquals("详情", text(web.findViewById(android.R.id.content), R.id.title_text));
        ShadowWebView view = shadowOf(web.webView);
        // The URL from the extra is loaded unchanged.
        assertEquals(page, view.getLastLoadedUrl());

        // A link inside the page: it stays in the view, and back returns from it.
        assertFalse(view.getWebViewClient().shouldOverrideUrlLoading(web.webView, backend.baseUrl() + "/page/card-c02"));
        // The shadow WebView keeps no history of its own, so two entries are pushed to give back
        // something to return to.
        view.pushEntryToHistory(page);
        view.pushEntryToHistory(backend.baseUrl() + "/page/card-c02");
        // With history present, back goes back in the WebView: one goBack call and the activity
        // stays open.
        web.onBackPressed();
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The title bar's back button closes the screen even with history left.
        click(web, R.id.btn_back);
        assertTrue(web.isFinishing());

        // Another scheme goes to the app that handles it.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(web.webView, "taobao://item/1"));
        // The override started an intent carrying the other-scheme URL as its data.
        assertEquals("taobao://item/1", shadowOf(web).getNextStartedActivity().getDataString());
    }
}
