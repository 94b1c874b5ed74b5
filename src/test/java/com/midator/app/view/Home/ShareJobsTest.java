/*
 * Drives the product detail screen's share flow through the app's own screens and HttpApi. A
 * search result item is fetched, turned into JSON with Gson and passed to the detail screen in the
 * "pInfo" extra. The share popup then copies text whose leading token is converted back through
 * the API and must give the same item id. Afterwards the test refocuses the screen and expects no
 * dialog. It then destroys the share window and reopens it, expecting the decor view's drawing
 * cache not to be recycled.
 */
package com.midator.app.view.Home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.app.common.bean.SearchResultListBean;
import com.app.common.bean.TpwdConvertBean;
import com.app.common.http.HttpApi;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Calls.call;

/**
 * Job 35: share a product from its detail screen.
 */
public class ShareJobsTest extends AppTest {

    /**
     * Acts on the popup the application showed most recently, so it must be called right after the
     * tap that opens the share window. The isShowing check fails early if the window never opened,
     * instead of clicking into a hidden view.
     */
    private static void tapInShareWindow(int id) {
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(id).performClick();
    }

    @Test
    public void copiedShareTextHoldsATokenThatLeadsBackToTheItem() {
        HashMap<String, String> query = new HashMap<>();
        query.put("q", "usb");
        query.put("pageNo", "1");
        query.put("pageSize", "10");
        SearchResultListBean.Item item = call(SearchResultListBean.class, cb -> HttpApi.vSearchResultList(this, query, cb)).getResult().get(0);
        ProductDetailActivity detail = start(ProductDetailActivity.class, new Intent().putExtra("pInfo", new Gson().toJson(item)));

        click(detail, R.id.product_share);
        tapInShareWindow(R.id.share_window_plate);
        awaitToast("已经复制到剪切板,赶快分享吧~");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The token is everything before the fixed marker. If the marker is missing, indexOf gives
        // -1 and substring throws, which fails the test.
        String token = copied.substring(0, copied.indexOf("复制此条信息"));
        // The token must be word characters between two full-width currency signs, and the rest
        // must carry the item's short title. The whole copied text serves as the failure message.
        assertTrue(copied, token.matches("￥\\w+￥") && copied.contains("复制此条信息" + item.getShortTitle() + "，"));

        HashMap<String, String> password = new HashMap<>();
        password.put("passwordContent", token);
        TpwdConvertBean back = call(TpwdConvertBean.class, cb -> HttpApi.vTpwdConvert(this, password, cb));
        // Both sides are compared as strings: the converted bean gives the id as text, while the
        // item holds a number.
        assertEquals(String.valueOf(item.getNumIid()), back.getResult().getNumIid());

        // Back on the screen, the app's own share text offers no product card (job 11).
        detail.onWindowFocusChanged(true);
        // A two-second deadline lets await return when no dialog ever appears, so the null
        // assertion below can run.
        long end = System.currentTimeMillis() + 2000;
        await(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());

        // Once the window has let its bitmaps go, the screen behind draws from a live snapshot.
        ((ShareWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).destroy();
        click(detail, R.id.product_share);
        // After destroy, opening the share window again must leave the decor view's drawing cache
        // unrecycled.
        assertFalse(detail.getWindow().getDecorView().getDrawingCache().isRecycled());
        tapInShareWindow(R.id.share_window_qqfriend);
        awaitToast("程序员小哥拼命努力中,敬请期待~");
    }
}
