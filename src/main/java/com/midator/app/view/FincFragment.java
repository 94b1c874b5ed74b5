/*
 * Builds a two-tab screen over a ViewPager, with a card page at index 0 and a loan page at index
 * 1. onCreateView inflates the layout, sets the status bar colour and title, hides the back
 * button, finds the tab views and then calls initViewpager. That method fills the pager, links
 * each tab row to its page, and moves the underline and swaps the label colours as pages change.
 * The list order, the click handlers and the switch cases all share the same 0/1 numbering.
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
import com.midator.app.view.Finc.FincCardFragment;
import com.midator.app.view.Finc.FincLoanFragment;
import com.midator.app.view.adapter.VFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

import lgdd.lgdd.cn.R;

public class FincFragment extends BaseFragment {

    private RelativeLayout rel_tab_finc_card, rel_tab_finc_loan;
    private TextView tab_finc_card, tab_finc_loan;
    private View tabline;
    public ViewPager viewPager;
    // 适配器
    VFragmentPageAdapter myFragmentAdapter;
    // 存放Fragment
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Chooses the starting page when the posted runnable runs: "0" opens page 0, and any other
     * value opens page 1 without animation. Nothing in this class reassigns it, so it stays "0".
     */
    private String tabTag="0";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mContentView, a field inherited from BaseFragment, which
        // the lookups below use and which is returned. The host activity must be a BaseActivity,
        // or the cast on the next line throws.
        mContentView = inflater.inflate(R.layout.fragment_finc, container, false);
        ((BaseActivity)getActivity()).setStatusColor(Color.parseColor("#57bc6a"));
        ((TextView)mContentView.findViewById(R.id.title_text)).setText("金融");
        mContentView.findViewById(R.id.btn_back).setVisibility(View.GONE);
        rel_tab_finc_card = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_finc_card);
        rel_tab_finc_loan = (RelativeLayout) mContentView.findViewById(R.id.rel_tab_finc_loan);
        tab_finc_card = (TextView) mContentView.findViewById(R.id.page_tab_finc_card);
        tab_finc_loan = (TextView) mContentView.findViewById(R.id.page_tab_finc_loan);
        tabline = (View) mContentView.findViewById(R.id.finc_page_tab_line);
        viewPager = (ViewPager) mContentView.findViewById(R.id.finc_viewpager);
        initViewpager();
        return mContentView;
    }

    private void initViewpager() {
        // Each tab takes half the screen and the underline a quarter, so an x offset of width/8
        // centres the line in its tab. On a 1080-pixel screen that gives a 270-pixel line at
        // x=135.
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int tabwidth = width / 4;
        // The runnable is queued on the main thread, so it runs after initViewpager returns and
        // the adapter below has been set, and setCurrentItem then acts on a pager that has pages.
        // The cast requires the underline's parent to be a LinearLayout.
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
        // The order of this list fixes the page indices that the click handlers and the colour
        // switch rely on. A view made again starts from an empty list. The pages belong to this
        // fragment's own manager, so they come back into the new pager.
        mFragmentList.clear();
        mFragmentList.add(new FincCardFragment());
        mFragmentList.add(new FincLoanFragment());
        myFragmentAdapter = new VFragmentPageAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(myFragmentAdapter);

        // The whole tab row is the click target, not only its label, and each index must match the
        // list order above.
        rel_tab_finc_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        rel_tab_finc_loan.setOnClickListener(new View.OnClickListener() {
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
                // The width is read again on every call. Only position is used and positionOffset
                // is ignored, so the line jumps between two fixed spots rather than sliding. On
                // 1080 pixels, position 0 gives 135 and position 1 gives 540+135=675.
                int width = getResources().getDisplayMetrics().widthPixels;
                tabline.setX((position) * width / 2 + width / 8);
            }

            @Override
            public void onPageSelected(int position) {

                // The selected tab's label turns red_ble_bg and the other turns gray. There are
                // only two cases because the list holds two pages.
                switch (position){
                    case 0:
                        tab_finc_card.setTextColor(getResources().getColor(R.color.red_ble_bg));
                        tab_finc_loan.setTextColor(getResources().getColor(R.color.gray));
                        break;
                    case 1:
                        tab_finc_card.setTextColor(getResources().getColor(R.color.gray));
                        tab_finc_loan.setTextColor(getResources().getColor(R.color.red_ble_bg));
                        break;
                }
            }

        });
    }

}
