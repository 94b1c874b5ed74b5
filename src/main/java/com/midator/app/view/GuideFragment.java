/*
 * Sets up a two-tab guide screen, with GuideGLFragment at index 0 and GuideXSFragment at index 1
 * in a ViewPager. onCreateView inflates fragment_guide, colours the status bar, sets the title,
 * hides the back button and looks up the tab rows, labels, underline and pager before calling
 * initViewpager. initViewpager builds the adapter, links each tab row to its page index, and keeps
 * the underline position and the label colours in step with the selected page.
 */
package com.midator.app.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.view.BaseActivity;
import com.app.common.view.BaseFragment;
import com.midator.app.view.Guide.GuideGLFragment;
import com.midator.app.view.Guide.GuideXSFragment;
import com.midator.app.view.adapter.VFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import lgdd.lgdd.cn.R;

public class GuideFragment extends BaseFragment {

    private RelativeLayout rel_tab_g_gl, rel_tab_g_xs;
    private TextView tab_g_gl, tab_g_xs;
    private View tabline;
    public ViewPager viewPager;
    // 适配器
    VFragmentPageAdapter myFragmentAdapter;
    // 存放Fragment
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Any value but "0" makes the posted runnable jump straight to page 1 without animation. No
     * code here changes it, so page 0 is the start.
     */
    private String tabTag="0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a BaseActivity for the status colour call to work. mContentView is the
        // BaseFragment field that holds the inflated view.
        mContentView = inflater.inflate(R.layout.fragment_guide, container, false);
        ((BaseActivity)getActivity()).setStatusColor(Color.parseColor("#ff595e"));
        ((TextView)mContentView.findViewById(R.id.title_text)).setText("快上车,来不及了!");

        mContentView.findViewById(R.id.btn_back).setVisibility(View.GONE);

        rel_tab_g_gl = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_g_gl);
        rel_tab_g_xs = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_g_xs);
        tab_g_gl = (TextView) mContentView.findViewById(R.id.page_tab_g_gl);
        tab_g_xs = (TextView) mContentView.findViewById(R.id.page_tab_g_xs);

        tabline = (View) mContentView.findViewById(R.id.g_page_tab_line);
        viewPager = (ViewPager) mContentView.findViewById(R.id.g_viewpager);
        initViewpager();
        return mContentView;
    }

    private void initViewpager() {
        // With the tab rows splitting the screen in half, a quarter-width line starts width/8 into
        // its tab. For 720 pixels that is a 180-pixel line at x=90.
        final int width = getResources().getDisplayMetrics().widthPixels;
    final int tabwidth = width / 4;
    // Posting delays this work until after the adapter below is attached, so choosing the current
    // item has pages to choose from. The underline must sit in a LinearLayout for the layout
    // params cast to hold.
    tabline.post(new Runnable() {
        @Override
        public void run() {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabline.getLayoutParams();
                params.width = tabwidth;
            tabline.setLayoutParams(params);
            tabline.setX(width / 8);

            if (tabTag.equals("0")) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(1, false);
            }

        }
    });
    // Adding these in a different order would swap which tab opens which page. A view made again
    // starts from an empty list. The pages belong to this fragment's own manager, so they come
    // back into the new pager.
    mFragmentList.clear();
    mFragmentList.add(new GuideGLFragment());
    mFragmentList.add(new GuideXSFragment());
    myFragmentAdapter = new VFragmentPageAdapter(getChildFragmentManager(), mFragmentList);
    viewPager.setAdapter(myFragmentAdapter);

    // Index 0 here and index 1 in the next handler must stay matched to the list order.
    rel_tab_g_gl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(0);
        }
    });

    rel_tab_g_xs.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(1);
        }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The page index alone places the line: on 720 pixels, page 0 gives x=90 and page 1
            // gives 360+90=450. The drag offset is not used, so the line moves in a single step.
            int width = getResources().getDisplayMetrics().widthPixels;
            tabline.setX((position) * width / 2 + width / 8);
        }

        @Override
        public void onPageSelected(int position) {

            // Only two cases are needed because the adapter holds two pages. The active label gets
            // red_ble_bg and the other gets gray.
            switch (position){
                case 0:
                    tab_g_gl.setTextColor(getResources().getColor(R.color.red_ble_bg));
                    tab_g_xs.setTextColor(getResources().getColor(R.color.gray));
                    break;
                case 1:
                    tab_g_gl.setTextColor(getResources().getColor(R.color.gray));
                    tab_g_xs.setTextColor(getResources().getColor(R.color.red_ble_bg));
                    break;
            }
        }

    });
}

}
