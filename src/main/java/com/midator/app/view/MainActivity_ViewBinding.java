/*
 * Binds the five annotated view fields of MainActivity to the views with their layout ids, and
 * unbind sets them back to null. ButterKnife.bind in onCreate uses it, so the fields are filled
 * before onCreate reads them.
 */
package com.midator.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lgdd.lgdd.cn.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks the views up in the window's decor view, which holds the whole layout set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or, for the pager, not a ViewPager, with the
        // quoted field name in the message.
        target.mMainPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mMainPager'", ViewPager.class);
        target.mHomeTab = Utils.findRequiredView(source, R.id.tab_home, "field 'mHomeTab'");
        target.mTbTab = Utils.findRequiredView(source, R.id.tab_tb, "field 'mTbTab'");
        target.mFincTab = Utils.findRequiredView(source, R.id.tab_finc, "field 'mFincTab'");
        target.mAccountTab = Utils.findRequiredView(source, R.id.tab_account, "field 'mAccountTab'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainPager = null;
        target.mHomeTab = null;
        target.mTbTab = null;
        target.mFincTab = null;
        target.mAccountTab = null;
    }
}
