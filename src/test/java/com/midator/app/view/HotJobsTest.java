/*
 * Checks MainActivity's Hot tab list. The row count and the first row follow the segment control
 * and the category switch. A row tap starts the detail screen with that row's item as JSON, and
 * the search icon starts the search screen with an empty keyword. shownRow lets the main looper
 * run before reading a row, and awaitFirst polls until the list matches.
 */
package com.midator.app.view;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.common.bean.SearchResultListBean;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;
import com.midator.app.view.Home.SearchResultActivity;

import org.junit.Test;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14: the Hot tab's rankings, their switches and a row's detail.
 */
public class HotJobsTest extends AppTest {

    /** The ranking row shown at this place: title and sales label. */
    private static String shownRow(ListView list, int child) {
        // Runs 50 ms of main looper work so pending list layout is done before the child view is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return text(list.getChildAt(child), R.id.xdpi_title_tv) + " " + text(list.getChildAt(child), R.id.xdpi_2hsales_tv);
    }

    private static void awaitFirst(ListView list, int rows, String first) {
        // Polls until three things hold at once: the adapter is set, the count is right and the
        // top row reads as expected. This is needed because the list changes data asynchronously
        // after each tap.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && first.equals(shownRow(list, 0)));
    }

    @Test
    public void rankingsFollowTheSegmentAndCategoryAndARowOpensItsDetail() {
        Constants.isfirst = false;
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_tb);
        ListView list = main.findViewById(R.id.hotlistview);
        awaitFirst(list, 15, "每日坚果混合果仁750g 2小时售 420件");

        ((ViewGroup) main.findViewById(R.id.segmentControlView)).getChildAt(1).performClick();
        awaitFirst(list, 15, "USB Type-C快充数据线2米 全天售 5120件");
        click(main, R.id.hot_cid_hzp);
        awaitFirst(list, 2, "哑光口红持久不脱色 全天售 3310件");

        // Clearing earlier started intents makes the next one the tapped row's detail screen.
        shadowOf(main).clearNextStartedActivities();
        // Position 1 is the second row of the filtered category, which holds two rows.
        list.performItemClick(list.getChildAt(1), 1, 1);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        SearchResultListBean.Item item = new Gson().fromJson(detail.getStringExtra("pInfo"), SearchResultListBean.Item.class);
        assertEquals("补水保湿面霜50ml敏感肌可用", item.getTitle());

        click(main, R.id.search_iv);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("", search.getStringExtra("keyword"));
    }
}
