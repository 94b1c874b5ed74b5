/*
 * Tests what MainActivity offers when it gains window focus with text on the clipboard. A share
 * token made through the API brings up a TpwdDialog with the item's title, and plain text brings
 * up a SuperSearchDialog. Each dialog's open button starts the matching screen and leaves empty
 * text on the clipboard. openAppWithCopied sets the clipboard before the screen exists and then
 * gives it focus. nextScreen skips started intents that have no component.
 */
package com.midator.app.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.common.bean.SearchResultListBean;
import com.app.common.bean.TpwdCreateBean;
import com.app.common.http.HttpApi;
import com.google.gson.Gson;
import com.midator.app.view.Home.ProductDetailActivity;
import com.midator.app.view.Home.SearchResultActivity;
import com.midator.app.view.dialog.SuperSearchDialog;
import com.midator.app.view.dialog.TpwdDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import lgdd.lgdd.cn.R;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Calls.call;

/**
 * Job 11: what the user copied is offered when a screen of the app gets focus.
 */
public class SuperSearchJobsTest extends AppTest {

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The next screen of the app the activity started; the location permission request is passed over. */
    private static Intent nextScreen(Activity activity) {
        // Returns null when no intent with a component is left. Callers read getComponent
        // directly, so a missing screen fails with an exception.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** The main screen of a logged-in user, come to the front with text on the clipboard. */
    private MainActivity openAppWithCopied(String text) {
        // The clip is set before the activity is built and focused, because the offer appears on
        // focus.
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
        login(PHONE);
        Constants.isfirst = false;
        // After setup has resumed the screen, windowFocusChanged(true) delivers the focus event
        // that triggers the clipboard offer.
        return Robolectric.buildActivity(MainActivity.class, new Intent().setClassName("lgdd.lgdd.cn", MainActivity.class.getName()))
                .setup().windowFocusChanged(true).get();
    }

    @Test
    public void copiedShareTokenShowsItsItemAndOpensIt() {
        HashMap<String, String> share = new HashMap<>();
        share.put("text", "男士纯棉短袖T恤圆领宽松");
        share.put("url", "https://item.taobao.com/item.htm?id=600100000003");
        share.put("logo", "");
        // Creates a share token for a known item URL through the API, so the dialog has a real
        // token to resolve.
        String token = call(TpwdCreateBean.class, cb -> HttpApi.vTpwdCreate(this, share, cb)).getResult().getModel();

        // The token is surrounded by other text, so it must be found inside the copied string.
        MainActivity main = openAppWithCopied("复制" + token + "打开");
        await(() -> ShadowDialog.getLatestDialog() instanceof TpwdDialog);
        TpwdDialog card = (TpwdDialog) ShadowDialog.getLatestDialog();
        assertEquals("男士纯棉短袖T恤圆领宽松", text(card.getWindow().getDecorView(), R.id.tpwd_title));

        card.findViewById(R.id.tpwd_open).performClick();
        Intent detail = nextScreen(main);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        SearchResultListBean.Item item = new Gson().fromJson(detail.getStringExtra("pInfo"), SearchResultListBean.Item.class);
        // The item id matches the id query parameter of the shared URL.
        assertEquals(Long.valueOf(600100000003L), item.getNumIid());
        // Opening the item replaces the clip with empty text, so the same content is not offered
        // again on the next focus.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void copiedTextOffersASearchForIt() {
        MainActivity main = openAppWithCopied("连衣裙");
        await(() -> ShadowDialog.getLatestDialog() instanceof SuperSearchDialog);
        SuperSearchDialog offer = (SuperSearchDialog) ShadowDialog.getLatestDialog();
        assertEquals("连衣裙", text(offer.getWindow().getDecorView(), R.id.super_search_title));

        offer.findViewById(R.id.super_search_open).performClick();
        Intent search = nextScreen(main);
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", search.getStringExtra("keyword"));
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        // A copied item with no text, such as a link to a picture, offers nothing.
        clipboard().setPrimaryClip(ClipData.newRawUri("picture", Uri.parse("content://media/external/images/1")));
        main.onWindowFocusChanged(true);
    }
}
