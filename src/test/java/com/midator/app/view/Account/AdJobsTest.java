/*
 * Drives the advertiser screens under Robolectric against the backend field inherited from
 * AppTest. Each test stores a seed advertiser, starts an activity and taps its views. It then
 * checks what the screen shows, which activity it starts next, and the ad record the backend holds
 * afterwards. The static helpers find views by their shown text, tap ActionSheet buttons and read
 * or write form rows, and RealNameJobsTest reuses them. Replies arrive asynchronously, so each
 * test waits with await or awaitToast before asserting on lists, toasts or backend state.
 */
package com.midator.app.view.Account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.common.bean.UserBean;
import com.app.common.util.SharedPrefsUtil;
import com.app.common.widget.LoadingDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.AdvertiserDesk;
import lgdd.lgdd.cn.R;
import lgdd.lgdd.cn.RechargeActivity;
import testsupport.AppTest;
import testsupport.TestEnv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 22-24 and D8: the advertiser's ad list, publishing, editing, stopping and starting an ad.
 */
public class AdJobsTest extends AppTest {

    /** Stores the seed advertiser 90001 as the app stores a logged-in user. */
    public static void storeAdvertiser() {
        // The UserBean is built through Gson from JSON, so only userId, phoneNumber and loginName
        // are filled in.
        SharedPrefsUtil.setUserInfo(new Gson().fromJson(
                "{\"userId\":\"90001\",\"phoneNumber\":\"13900000001\",\"loginName\":\"13900000001\"}", UserBean.class));
    }

    /** The shown view of this type with this text under root, or null. */
    public static View find(View root, String text, Class<? extends TextView> type) {
        // Depth-first preorder search: a view matches only if it is an instance of the requested
        // type, is currently shown and its text is exactly equal, so a hidden view with the same
        // text is skipped.
        if (type.isInstance(root) && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Children are searched in index order and the first match wins, so with two shown buttons
        // of the same title the earlier child is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; sheet calls performClick on the result directly, so a missing
        // title there fails with a NullPointerException.
        return null;
    }

    /** Taps the ActionSheet button with this title. */
    public static void sheet(Activity activity, String title) {
        // Runs queued main-looper work first so the sheet opened by the previous click is attached
        // and shown before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        find(activity.getWindow().getDecorView(), title, Button.class).performClick();
        // Idles again so work posted by the button's handler, such as starting an activity, has
        // happened before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the edit text of a form row (account_info_item). */
    public static void enter(Activity activity, int row, String text) {
        ((TextView) activity.findViewById(row).findViewById(R.id.account_info_item_ev)).setText(text);
    }

    /**
     * Counterpart of enter: reads the edit text of a form row through the inherited text helper.
     */
    public static String field(Activity activity, int row) {
        return text(activity.findViewById(row), R.id.account_info_item_ev);
    }

    /**
     * Consumes the next started activity and renders it as its class name, plus a colon and the
     * advertId extra when present; editing ad 3 gives the ModifyAdActivity name followed by ":3".
     * If nothing was started, the intent is null and this throws.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName() + (intent.hasExtra("advertId") ? ":" + intent.getStringExtra("advertId") : "");
    }

    @Test
    public void adListShowsBalanceAndRowsAndTheAddSheetOpensItsScreens() {
        storeAdvertiser();
        AdPublishActivity ads = start(AdPublishActivity.class);
        ListView list = ads.findViewById(R.id.adpublish_listview);
        // Both replies have landed: the list's rows and the header's balance.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4
                && text(row(list, 0), R.id.adpublish_header_amount_tv).startsWith("当前余额:500"));
        // Row 0 is the header, so the count of four awaited above is the header plus three ads,
        // and ad rows start at index 1.
        View header = row(list, 0);
        assertEquals("当前余额:500.0元 今日消费:0.0元", text(header, R.id.adpublish_header_amount_tv));
        assertEquals("今日观看总数: 0次", text(header, R.id.adpublish_header_num_tv));
        View first = row(list, 1);
        assertEquals("乡村果园 新鲜直发", text(first, R.id.adpublish_title_tv));
        assertEquals("今日: 0次  总计: 0次", text(first, R.id.adpublish_num_tv));
        Button edit = first.findViewById(R.id.adpublish_edit_btn);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        // The first ad row's edit button carries advertId 3.
        assertEquals(ModifyAdActivity.class.getName() + ":3", next(ads));

        // Each pair is a sheet title and the activity its button must start; the header's add
        // button is clicked again for every pair to reopen the sheet.
        String[][] sheet = {{"新建", AddAdActivity.class.getName()}, {"充值", RechargeActivity.class.getName()},
                {"账单", RecordActivity.class.getName()}};
        for (String[] item : sheet) {
            click(ads, R.id.adpublish_header_add_tv);
            sheet(ads, item[0]);
            assertEquals(item[1], next(ads));
        }
    }

    /** Picks a small video file through the sheet and the gallery's reply to request 100. */
    private static void pickVideo(Activity activity) throws Exception {
        // Camera and storage are granted up front so tapping the select row goes straight to the
        // picker instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.addad_select_rl);
        sheet(activity, "选择视频");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File video = new File(activity.getCacheDir(), "advert.mp4");
        // Writes a small file in the cache directory so the Uri handed back points at real
        // content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Feeds the file Uri back as the result of the pick intent just started, as if the user
        // had chosen it in the gallery.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    /** Opens the region picker and taps province, city and district. */
    private static void pickRegion(Activity activity, String... places) {
        // Each name is tapped in the latest dialog in the given order; the next name is only found
        // if the picker has refreshed its shown list after the previous tap.
        click(activity, R.id.addad_info_loc);
        for (String place : places) {
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), place, TextView.class).performClick();
        }
    }

    @Test
    public void publishAnAdWithRegionAndVideoPutsItInReview() throws Exception {
        storeAdvertiser();
        AddAdActivity add = start(AddAdActivity.class);
        pickVideo(add);
        enter(add, R.id.addad_info_title, "秋收 新米上市");
        enter(add, R.id.addad_info_num, "5");
        enter(add, R.id.addad_info_detail, "http://localhost/rice");
        click(add, R.id.addad_sec_btn30);
        click(add, R.id.addad_device_ios);
        pickRegion(add, "浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", field(add, R.id.addad_info_loc));

        // The loading dialog must already be showing right after the tap, and it must be closed by
        // the time the success toast appears.
        click(add, R.id.addad_commit_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        awaitToast("广告发布已提交");
        assertFalse(loading.isShowing());
        assertTrue(add.isFinishing());
        // The new ad is read back as id 4 in pipe-joined form: a first field, the title, 30
        // seconds, the iOS device, the three region parts, play count 5, the detail link and a
        // trailing true. The first field is the one that stopping and starting change in
        // stopAnAdThenStartItAgain.
        assertEquals("0|秋收 新米上市|30|IOS|浙江省|杭州市|西湖区|5|http://localhost/rice|true", AdvertiserDesk.ad(backend, 4));
    }

    @Test
    public void publishChecksTitleAndCountAndShowsTheBackendsRefusal() {
        storeAdvertiser();
        AddAdActivity add = start(AddAdActivity.class);
        // Checks run in order on an empty form: the title is checked first, then the play count,
        // each failing with its own toast.
        click(add, R.id.addad_commit_btn);
        assertEquals("标题不能为空", TestEnv.toastText());
        enter(add, R.id.addad_info_title, "无视频广告");
        click(add, R.id.addad_commit_btn);
        assertEquals("播放次数不能为空", TestEnv.toastText());

        // A county under direct provincial rule takes the province as its city.
        pickRegion(add, "湖北省", "省直辖县级行政单位", "仙桃市");
        // The location field joins province, city and district without separators, so here the
        // province name appears twice.
        assertEquals("湖北省湖北省仙桃市", field(add, R.id.addad_info_loc));

        // No video picked: the backend refuses, the loading dialog closes and the form stays.
        enter(add, R.id.addad_info_num, "2");
        click(add, R.id.addad_commit_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        awaitToast("请选择广告视频");
        assertFalse(loading.isShowing());
        assertFalse(add.isFinishing());
        // The refused submit must leave no ad 4 in the backend.
        assertNull(AdvertiserDesk.ad(backend, 4));
    }

    /**
     * Starts the edit screen for an ad id and waits until the title field is non-empty. That marks
     * the ad's details as loaded into the form, so callers may read fields only after this
     * returns.
     */
    private ModifyAdActivity openAd(String advertId) {
        ModifyAdActivity modify = start(ModifyAdActivity.class, new Intent().putExtra("advertId", advertId));
        await(() -> !field(modify, R.id.addad_info_title).isEmpty());
        return modify;
    }

    @Test
    public void editAnAdFromItsFilledForm() {
        storeAdvertiser();
        ModifyAdActivity modify = openAd("1");
        assertEquals("绿色田园 农家新米", field(modify, R.id.addad_info_title));
        assertEquals("3", field(modify, R.id.addad_info_num));
        // An ad with no region shows this placeholder in the location row.
        assertEquals("不限", field(modify, R.id.addad_info_loc));
        assertEquals("停用", text(modify.getWindow().getDecorView(), R.id.mad_stop_btn));

        // The form itself refuses an empty title or play count.
        enter(modify, R.id.addad_info_title, "");
        click(modify, R.id.mad_modify_btn);
        assertEquals("标题不能为空", TestEnv.toastText());
        enter(modify, R.id.addad_info_title, "绿色田园 农家新米");
        enter(modify, R.id.addad_info_num, "");
        click(modify, R.id.mad_modify_btn);
        assertEquals("播放次数不能为空", TestEnv.toastText());
        assertFalse(modify.isFinishing());

        enter(modify, R.id.addad_info_num, "8");
        click(modify, R.id.addad_sec_btn45);
        click(modify, R.id.mad_modify_btn);
        awaitToast("广告修改成功");
        assertTrue(modify.isFinishing());
        // Only the play count and the 45-second choice changed. The empty slots are the three
        // region parts and the link, which this ad does not have, and its device reads ALL.
        assertEquals("0|绿色田园 农家新米|45|ALL||||8||true", AdvertiserDesk.ad(backend, 1));
    }

    @Test
    public void stopAnAdThenStartItAgain() {
        storeAdvertiser();
        ModifyAdActivity modify = openAd("2");
        // Stopping finishes the screen and sets the ad's first field to 3.
        click(modify, R.id.mad_stop_btn);
        awaitToast("停用成功");
        assertTrue(modify.isFinishing());
        assertTrue(AdvertiserDesk.ad(backend, 2).startsWith("3|"));

        ModifyAdActivity stopped = openAd("2");
        // The reopened screen's button label comes from the reloaded ad, so the test waits for the
        // enable label before clicking it.
        await(() -> "启用".equals(text(stopped.getWindow().getDecorView(), R.id.mad_stop_btn)));
        click(stopped, R.id.mad_stop_btn);
        awaitToast("启用成功");
        assertTrue(stopped.isFinishing());
        // After enabling, the first field reads 1.
        assertTrue(AdvertiserDesk.ad(backend, 2).startsWith("1|"));
    }
}
