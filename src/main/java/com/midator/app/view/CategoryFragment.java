/*
 * Shows a two-page ViewPager of recommendation fragments under a title bar with the back button
 * hidden, plus two tab headers and a sliding underline. initViewpager sizes and places the
 * underline, builds the pages under the child fragment manager, and connects tab clicks, scroll
 * callbacks and page selection to the pager and the tab colours. Both the starting page and the
 * underline size are applied in a posted Runnable, which runs once the view has been laid out.
 */
package com.midator.app.view;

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

import com.app.common.view.BaseFragment;
import com.midator.app.view.Recommend.RecommendDailyFragment;
import com.midator.app.view.Recommend.RecommendTmallFragment;
import com.midator.app.view.adapter.VFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import lgdd.lgdd.cn.R;

public class CategoryFragment extends BaseFragment {


    private View tabline;
    public ViewPager viewPager;
    VFragmentPageAdapter myFragmentAdapter;

    private RelativeLayout rel_tab_r_day,
            rel_tab_r_tmall;
    private TextView tab_r_day,
            tab_r_tmall;
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Read only inside the posted Runnable. "0" selects page 0. Any other value jumps to page 1
     * without animation.
     */
    private String tabTag = "0";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_category, container, false);
        ((TextView)mContentView.findViewById(R.id.title_text)).setText("每日优选");
        mContentView.findViewById(R.id.btn_back).setVisibility(View.GONE);
        rel_tab_r_day = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_r_day);
        rel_tab_r_tmall = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_r_tmall);
        tab_r_day = (TextView) mContentView.findViewById(R.id.page_tab_r_day);
        tab_r_tmall = (TextView) mContentView.findViewById(R.id.page_tab_r_tmall);
        tabline = mContentView.findViewById(R.id.r_page_tab_line);
        viewPager = (ViewPager) mContentView.findViewById(R.id.r_viewpager);
        initViewpager();

        return mContentView;
    }
    private void initViewpager() {
        //获取屏幕宽度
        final int width = getResources().getDisplayMetrics().widthPixels;
        // 设置下划线宽度
        final int tabwidth = width / 4;
        // The Runnable is posted so it runs after tabline is attached, when its LinearLayout
        // params are in place. Starting at x = width/8 (135 for 1080) centres a quarter-width line
        // in the left half: it spans 135 to 405 around the centre at 270.
        tabline.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabline
                        .getLayoutParams();
                layoutParams.width = tabwidth;
                tabline.setLayoutParams(layoutParams);
                tabline.setX(width / 8);
                if (tabTag.equals("0")) {
                    viewPager.setCurrentItem(0);
                } else  viewPager.setCurrentItem(1,false);

            }
        });
        // List order sets the page index: 0 is daily, 1 is Tmall. This matches the click handlers
        // and the colour switch. A view made again starts from an empty list. The pages belong to
        // this fragment's own manager, so they come back into the new pager.
        mFragmentList.clear();
        mFragmentList.add(new RecommendDailyFragment());
        mFragmentList.add(new RecommendTmallFragment());
        myFragmentAdapter = new VFragmentPageAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(myFragmentAdapter);
        rel_tab_r_day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        rel_tab_r_tmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The width is read again on every callback, so the position tracks the current
                // display metrics.
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                // Only the page index is used, not positionOffset, so the line moves in steps. For
                // 1080 pixels, page 0 gives 135 and page 1 gives 135 + 540 = 675, which centres
                // the line at 810 in the right half.
                tabline.setX(widthPixels * 1 / 8 + position * widthPixels / 2);
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected tab in red_ble_bg and greys the other. Positions other
                // than 0 and 1 leave both colours unchanged.
                switch (position) {
                    case 0:
                        tab_r_day.setTextColor(getResources().getColor(
                                R.color.red_ble_bg));
                        tab_r_tmall.setTextColor(getResources().getColor(
                                R.color.gray));
                        break;
                    case 1:
                        tab_r_day.setTextColor(getResources().getColor(
                                R.color.gray));
                        tab_r_tmall.setTextColor(getResources().getColor(
                                R.color.red_ble_bg));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
