/*
 * Hosts four pages in a ViewPager, each with a tab view, and keeps tabs and pager in step both
 * ways: a tab click moves the pager, and onPageSelected marks the matching tab. Each page fragment
 * that implements OnPageChangedListener is registered as the adapter instantiates it and is told
 * about every page change. On creation the activity calls checkVersion and checkLogin, and the
 * Back key asks for a second press within 1.5 seconds before all activities are finished.
 */
package com.midator.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.common.BaseApplication;
import com.app.common.bean.AppVersionBean;
import com.app.common.http.HttpApi;
import com.app.common.http.IResponseCallback;
import com.app.common.util.AppUtil;
import com.google.gson.Gson;
import com.midator.app.view.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lgdd.lgdd.cn.R;

public class MainActivity extends VBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Must match the four POSITION_ constants and tab views; getCount returns it, so getItem only
     * ever sees positions 0 to 3.
     */
    private static final int TAB_COUNT = 4;

    private static final int POSITION_HOME = 0;
    private static final int POSITION_TB = 1;
    private static final int POSITION_FINC = 2;
    private static final int POSITION_ACCOUNT = 3;
    /**
     * Keyed by page position; filled in instantiateItem and cleared in onDestroy.
     */
    public SparseArray<OnPageChangedListener> mOnPageChangedListeners = new SparseArray<>();

    @BindView(R.id.vp_main)
    ViewPager mMainPager;

    @BindView(R.id.tab_home)
    View mHomeTab;

    @BindView(R.id.tab_tb)
    View mTbTab;

    @BindView(R.id.tab_finc)
    View mFincTab;
    @BindView(R.id.tab_account)
    View mAccountTab;
    private PagerAdapter mPagerAdapter;

    /**
     * True for 1500 ms after a first Back press, during which a second press exits.
     */
    private boolean isPendingExit;
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is started with FLAG_ACTIVITY_BROUGHT_TO_FRONT set, it finishes before
        // setContentView, so no views are bound and no version or login check runs.
        if (0 != (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mHomeTab.setOnClickListener(this);
        mTbTab.setOnClickListener(this);
        mFincTab.setOnClickListener(this);
        mAccountTab.setOnClickListener(this);

        // Set by hand because page 0 is shown at start without onPageSelected being called for it.
        mHomeTab.setSelected(true);

        // A limit of 4 covers the other three pages, so once a page is built it stays attached
        // while the user switches tabs.
        mMainPager.setOffscreenPageLimit(TAB_COUNT);
        mMainPager.addOnPageChangeListener(this);
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mMainPager.setAdapter(mPagerAdapter);

        checkVersion();
        checkLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOnPageChangedListeners.clear();
    }

    /**
     * For example, a press shows the toast and sets the flag; another press within 1500 ms
     * finishes every activity, and after that the Runnable clears the flag and the next press only
     * shows the toast again.
     */
    public void showExitToast() {
        if (isPendingExit) {
            BaseApplication.get().finishAllActivities();
        } else {
            isPendingExit = true;
            showToast(R.string.dialog_exit_app);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPendingExit = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never finishes this activity directly; only the double
        // press in showExitToast exits.
        showExitToast();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        if (i == POSITION_HOME) {
            mHomeTab.setSelected(true);
            mTbTab.setSelected(false);
            mFincTab.setSelected(false);
            mAccountTab.setSelected(false);
        } else if (i == POSITION_TB) {
            mHomeTab.setSelected(false);
            mTbTab.setSelected(true);
            mFincTab.setSelected(false);
            mAccountTab.setSelected(false);
        } else if (i == POSITION_FINC) {
            mHomeTab.setSelected(false);
            mTbTab.setSelected(false);
            mFincTab.setSelected(true);
            mAccountTab.setSelected(false);
        } else if (i == POSITION_ACCOUNT) {
            mHomeTab.setSelected(false);
            mTbTab.setSelected(false);
            mFincTab.setSelected(false);
            mAccountTab.setSelected(true);
        }
        // Every registered page is told the new index, whether or not it is the page just
        // selected.
        for (int position = 0; position < TAB_COUNT; position++) {
            OnPageChangedListener listener = mOnPageChangedListeners.get(position);
            if (listener != null) {
                listener.onPageChanged(i, (Fragment) mOnPageChangedListeners.get(i));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // A tab that is already selected does nothing. Otherwise the pager jumps without
        // animation, and onPageSelected then updates which tab is marked.
        if (view == mHomeTab)
            if (!mHomeTab.isSelected())
                mMainPager.setCurrentItem(POSITION_HOME, false);
        if (view == mTbTab)
            if (!mTbTab.isSelected())
                mMainPager.setCurrentItem(POSITION_TB, false);
        if (view == mFincTab)
            if (!mFincTab.isSelected())
                mMainPager.setCurrentItem(POSITION_FINC, false);
        if (view == mAccountTab)
            if (!mAccountTab.isSelected())
                mMainPager.setCurrentItem(POSITION_ACCOUNT, false);
    }

    class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions outside 0 to 3 yield null; getCount keeps the pager from asking for them.
            Fragment frg = null;
            if (i == POSITION_HOME)
                frg = new HomeFragment();
            else if (i == POSITION_TB)
                frg = new HotFragment();
            else if (i == POSITION_FINC)
                frg = new FincFragment();
            else if (i == POSITION_ACCOUNT)
                frg = new AccountFragment();
            else
                frg = null;

            mFragments.add(frg);
            return frg;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // Registers the listener of every page: one that getItem creates and one that the
            // FragmentManager brings back after a recreation, which skips getItem.
            Object frg = super.instantiateItem(container, i);
            if (frg instanceof OnPageChangedListener) {
                mOnPageChangedListeners.put(i, (OnPageChangedListener) frg);
            }
            return frg;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }
    }

    /**
     * Implemented by a page fragment that wants to hear when another tab is selected; the fragment
     * argument may be null.
     */
    public static interface OnPageChangedListener {
        //当选中了某个Tab时回调
        public void onPageChanged(int position, @Nullable Fragment fragment);
    }


    /*
    检查版本
     */
    public void checkVersion(){
        // Sends a JSON object with "type" set to "ANDROID" and "version" set to the installed app
        // version.
        Map<String, Object> map = new HashMap();
        map.put("type", "ANDROID");
        map.put("version", AppUtil.getAppVersion(getBaseContext()));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        HttpApi.vCheckVersion(this, jsonStr, new IResponseCallback<AppVersionBean>(){

            @Override
            public void onFinish(@NonNull AppVersionBean bean) {
                // Only code "100" shows the update dialog; any other code and any error do
                // nothing.
                if (bean.getCode().equals("100")){
                    //需要升级
                    showUpdateDialog(bean);
                }
            }

            @Override
            public boolean onError(Exception e) {
                return false;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /*
    升级弹窗
     */
    public void showUpdateDialog(final AppVersionBean appVersionBean){
        final UpdateDialog dialogUpdate = new UpdateDialog(this, R.style.Dialog, appVersionBean);
        dialogUpdate.setUpdateOnClickListener(new UpdateDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View view) {
                // "Yes" opens the update link through an ACTION_VIEW intent, so any app that
                // handles that URI may open it, and then closes the dialog; "Cancel" only closes
                // it.
                Uri uri = Uri.parse(appVersionBean.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialogUpdate.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View view) {
                dialogUpdate.dismiss();
            }
        });
        dialogUpdate.getWindow().setGravity(Gravity.CENTER);
        dialogUpdate.show();
    }
}
