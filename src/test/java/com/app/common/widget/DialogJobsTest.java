/*
 * Builds the two dialogs on a Robolectric BaseActivity and drives them through their own views.
 * CommonDialog comes from its Builder. The test checks its texts, that either button closes it,
 * and that each button's listener runs once in tap order. A second build without a title or
 * negative text checks that those views are hidden. CouponDialog shows itself from its constructor
 * and is laid out at 280 dp. Its reach and close buttons both dismiss it, and only reach calls the
 * listener.
 */
package com.app.common.widget;

import android.view.View;

import com.app.common.R;
import com.app.common.view.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * D7: the common confirm dialog and the coupon dialog, which no screen uses, built as a caller would.
 */
public class DialogJobsTest extends AppTest {

    @Test
    public void commonDialogShowsItsTextsAndEachButtonClosesItAndActs() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        CommonDialog dialog = new CommonDialog.Builder(host).setTitle("提示").setMessage("确定要删除吗？")
                .setPositive("删除", v -> taps.add("positive")).setNegative("取消", v -> taps.add("negative")).build();
        dialog.show();
        assertEquals("提示", text(dialog, R.id.tv_title));
        assertEquals("确定要删除吗？", text(dialog, R.id.tv_message));
        assertEquals("删除", text(dialog, R.id.bn_positive));
        // The dialog is shown again after this tap so that the negative button is tapped on a
        // showing dialog.
        dialog.findViewById(R.id.bn_positive).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.bn_negative).performClick();
        assertFalse(dialog.isShowing());
        // The order in the list proves that each button ran its own listener exactly once.
        assertEquals("[positive, negative]", taps.toString());

        // Without a title or a negative text those views are hidden.
        CommonDialog notice = new CommonDialog.Builder(host).setMessage("已保存").setPositive("好", null).build();
        // The positive listener is null here; the tap must still close the dialog.
        notice.show();
        assertEquals(View.GONE, notice.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.bn_negative).getVisibility());
        notice.findViewById(R.id.bn_positive).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void couponDialogShowsAtOnceAndItsButtonsCloseIt() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        // No show() call follows: the constructor itself shows the dialog, as the isShowing check
        // right after proves.
        CouponDialog coupon = new CouponDialog(host, null);
        coupon.setOnReachClickListener(v -> taps.add("reach"));
        assertTrue(coupon.isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("立即领取", text(root, R.id.tv_reach));
        // Lets the layout pass run before the width is read. 280 dp is turned into pixels through
        // density, e.g. 560 px at density 2, with a tolerance of one pixel.
        idle(0);
        assertEquals(280 * host.getResources().getDisplayMetrics().density, root.getWidth(), 1);
        root.findViewById(R.id.tv_reach).performClick();
        assertFalse(coupon.isShowing());
        assertEquals("[reach]", taps.toString());

        CouponDialog second = new CouponDialog(host, null);
        second.setOnReachClickListener(v -> taps.add("reach"));
        // Close must dismiss without calling the reach listener, so taps keeps its single entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        assertFalse(second.isShowing());
        assertEquals(1, taps.size());
    }
}
