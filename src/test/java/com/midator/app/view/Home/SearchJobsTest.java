/*
 * Drives SearchResultActivity and ProductDetailActivity against the test backend's catalog. rows
 * digs the RecyclerView out of the load-more view, and shownTitle runs the looper so the laid-out
 * rows can be read; awaitFirst waits on both. A search is run by typing and then sending Enter as
 * a key down and up, and ss_switch toggles coupon-only results, which also makes a fresh request.
 * openDetail repeats that path and starts the detail screen. Its price, coupon strip and buy
 * button are then checked with and without the Taobao package installed.
 */
package com.midator.app.view.Home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.app.common.bean.SearchResultListBean;
import com.google.gson.Gson;
import com.midator.app.view.Finc.LGWebViewActivity;

import org.junit.Test;

import java.time.Duration;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 12-13: search products, then the product detail and the way to buy it.
 */
public class SearchJobsTest extends AppTest {

    private static RecyclerView rows(Activity activity) {
        // The load-more view's first child is the container whose children include the list; the
        // list is picked from them by type.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sr_loadmore_view)).getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
        throw new AssertionError("no result list");
    }

    /** Title of the row shown at this place on screen, after the list has been laid out. */
    private static String shownTitle(Activity activity, int child) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Reads the row view at that place on screen, not the adapter item, so it checks the order
        // the user sees.
        return text(rows(activity).getChildAt(child), R.id.xdpi_title_tv);
    }

    /** Waits until the list's first row shows this title. */
    private static void awaitFirst(Activity activity, String title) {
        // The count is checked first so getChildAt(0) is never read on an empty list.
        await(() -> rows(activity).getAdapter().getItemCount() > 0 && title.equals(shownTitle(activity, 0)));
    }

    private static void enter(EditText field) {
        // A down and an up event make one Enter press, which submits the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchByKeywordThenOpenARow() throws Exception {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyword", "纯棉"));
        // The extra's keyword is searched on start; 纯棉 finds three items.
        await(() -> rows(search).getAdapter().getItemCount() == 3);
        assertEquals("夏季纯棉碎花连衣裙女中长款", shownTitle(search, 0));

        type(search, R.id.p_searchview, "连衣裙");
        enter((EditText) search.findViewById(R.id.p_searchview));
        // Typing 连衣裙 and pressing Enter replace the results with two matches.
        await(() -> rows(search).getAdapter().getItemCount() == 2);
        assertEquals("法式复古雪纺连衣裙收腰显瘦", shownTitle(search, 1));

        rows(search).getChildAt(1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        SearchResultListBean.Item item = new Gson().fromJson(detail.getStringExtra("pInfo"), SearchResultListBean.Item.class);
        // The tapped item is sent to the detail screen as JSON in pInfo.
        assertEquals(Long.valueOf(600100000002L), item.getNumIid());

        // A search that finds nothing empties the list; the switch shows the spinner until the
        // (empty) reply is in.
        type(search, R.id.p_searchview, "冰箱");
        enter((EditText) search.findViewById(R.id.p_searchview));
        // The switch starts a request at once, so the spinner is on before the empty reply comes.
        click(search, R.id.ss_switch);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) rows(search).getParent();
        assertTrue(spinner.isRefreshing());
        await(() -> !spinner.isRefreshing());
        assertEquals(0, rows(search).getAdapter().getItemCount());
    }

    @Test
    public void sortTapsAndTheCouponSwitchReorderTheRows() {
        // An empty keyword lists the whole catalog in its default order.
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyword", ""));
        awaitFirst(search, "夏季纯棉碎花连衣裙女中长款");
        // Tapping the price sort twice flips its direction: first the mug leads, then the
        // earphones.
        click(search, R.id.ss_s_jg);
        awaitFirst(search, "北欧陶瓷马克杯带盖勺");
        click(search, R.id.ss_s_jg);
        awaitFirst(search, "蓝牙耳机无线降噪长续航");
        click(search, R.id.ss_s_xl);
        awaitFirst(search, "每日坚果混合果仁750g");
        // Off: items without a coupon come in too, and the best seller has none.
        click(search, R.id.ss_switch);
        awaitFirst(search, "USB Type-C快充数据线2米");
        // ss_s_zh brings back the order seen at start.
        click(search, R.id.ss_s_zh);
        awaitFirst(search, "夏季纯棉碎花连衣裙女中长款");
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyword", ""));
        // The first page holds ten rows.
        await(() -> rows(search).getAdapter().getItemCount() == 10);
        // Lets the list lay out so the scroll has rows to move past.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Scrolling far past the end reaches the last row and loads the next page, here one item.
        rows(search).scrollBy(0, 100000);
        await(() -> rows(search).getAdapter().getItemCount() == 11);
        rows(search).scrollBy(0, 100000);
        // After scrolling again, the last child on screen is the appended item.
        assertEquals("蓝牙耳机无线降噪长续航", shownTitle(search, rows(search).getChildCount() - 1));
    }

    @Test
    public void aFailedConnectionStopsTheSpinnerAndKeepsTheRows() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyword", "连衣裙"));
        await(() -> rows(search).getAdapter().getItemCount() == 2);
        // Pointed at a closed port only after the first load, so only the refresh fails.
        TestEnv.pointHttpApiAt("http://localhost:1");
        click(search, R.id.ss_switch);
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) rows(search).getParent();
        assertTrue(spinner.isRefreshing());
        await(() -> !spinner.isRefreshing());
        // The failed refresh keeps the two rows already shown.
        assertEquals(2, rows(search).getAdapter().getItemCount());
    }

    /** Searches as the user does and opens the first row's detail. */
    private ProductDetailActivity openDetail(String keyword, boolean couponOnly) throws Exception {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyword", keyword));
        // The switch starts on coupon-only; one tap also admits items without a coupon.
        if (!couponOnly) {
            click(search, R.id.ss_switch);
        }
        // Each keyword used with this helper matches exactly one item.
        await(() -> rows(search).getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rows(search).getChildAt(0).performClick();
        return (ProductDetailActivity) startNext(search);
    }

    @Test
    public void detailShowsThePriceAfterCouponAndBuyingWithoutTaobaoOpensItsDownloadPage() throws Exception {
        ProductDetailActivity detail = openDetail("碎花", true);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("夏季纯棉碎花连衣裙女中长款", text(screen, R.id.product_detail_title));
        // Two prices are shown: the price after coupon and the sale price.
        assertEquals("券后 ¥69.0", text(screen, R.id.pd_price));
        assertEquals("¥89.00", text(screen, R.id.pd_sale_price));
        assertEquals("月售 1523件", text(screen, R.id.pd_sale_num));
        ListView images = detail.findViewById(R.id.product_list);
        // One header row plus two images.
        await(() -> images.getAdapter().getCount() == 1 + 2);

        click(detail, R.id.product_buy);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(LGWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Without the Taobao package, buying opens Taobao's download page in the in-app web view.
        assertEquals("https://h5.m.taobao.com/bcec/downloadTaobao.html", web.getStringExtra("url"));
        assertEquals("手机淘宝", web.getStringExtra("title"));

        // With the Taobao app the coupon link goes to it.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering a package under Taobao's name is what the detail screen checks for the app.
        shadowOf(detail.getPackageManager()).installPackage(taobao);
        click(detail, R.id.pd_coupon_bg);
        Intent app = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        // substring(5) drops the first five characters of the base URL, its "http:" scheme, so the
        // expected data is the coupon link with that scheme replaced by taobao:.
        assertEquals("taobao:" + backend.baseUrl().substring(5) + "/item/600100000001?coupon=1", app.getDataString());
    }

    @Test
    public void anItemWithoutCouponShowsItsPriceAndNoCouponStrip() throws Exception {
        ProductDetailActivity detail = openDetail("休闲裤", false);
        View screen = detail.findViewById(android.R.id.content);
        assertEquals("¥149.00", text(screen, R.id.pd_price));
        // Without a coupon the main price field shows the sale price and the second field is
        // empty.
        assertEquals("", text(screen, R.id.pd_sale_price));
        // The coupon strip is GONE, so it takes no space, not just hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.pd_cp_rl).getVisibility());
    }
}
