package com.midator.app.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.common.bean.SearchResultListBean;
import com.app.common.view.BaseActivity;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * D3: the daily picks / Tmall pages of CategoryFragment, which no tab hosts, in the app's base screen.
 */
public class CategoryJobsTest extends AppTest {

    /** The page's list once its rows have come; the pager makes the pages when it is laid out. */
    private static ListView list(BaseActivity host, int id, int rows) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView list = host.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return host.findViewById(id);
    }

    /** Taps a cell and returns the item the detail screen is opened with. */
    private static SearchResultListBean.Item tap(BaseActivity host, View cell) {
        shadowOf(host).clearNextStartedActivities();
        cell.performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).peekNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        return new Gson().fromJson(detail.getStringExtra("pInfo"), SearchResultListBean.Item.class);
    }

    @Test
    public void picksListTwoPerRowAndACellOpensTheItemsDetail() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CategoryFragment category = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, category).commitNow();

        ListView daily = list(host, R.id.daily_listview, 6);
        assertEquals("每日坚果", text(row(daily, 0), R.id.rl_l_title_tv));
        assertEquals("券后 ¥69.90元", text(row(daily, 0), R.id.rl_l_price_tv));
        assertEquals(View.INVISIBLE, row(daily, 5).findViewById(R.id.rel_rl_right).getVisibility());
        // A daily pick brings its own coupon link onto the item.
        SearchResultListBean.Item pick = tap(host, row(daily, 0).findViewById(R.id.rel_rl_left));
        assertEquals(Long.valueOf(600100000011L), pick.getNumIid());
        assertEquals(backend.baseUrl().substring(4) + "/item/600100000011?coupon=1", pick.getCouponShareUrl());
        ProductDetailActivity detail = (ProductDetailActivity) startNext(host);
        assertEquals("每日坚果混合果仁750g", text(detail.findViewById(android.R.id.content), R.id.product_detail_title));

        click(host, R.id.rel_tab_r_tmall);
        ListView tmall = list(host, R.id.tmall_listview, 4);
        SearchResultListBean.Item item = tap(host, row(tmall, 0).findViewById(R.id.rel_rl_right));
        assertEquals("男士纯棉短袖T恤圆领宽松", item.getTitle());
        assertEquals(backend.baseUrl().substring(5) + "/item/600100000003", item.getUrl());

        // The view made again still has its two pages, and they show.
        remakeView(category);
        assertEquals(2, category.viewPager.getAdapter().getCount());
        list(host, R.id.daily_listview, 6);
    }
}
