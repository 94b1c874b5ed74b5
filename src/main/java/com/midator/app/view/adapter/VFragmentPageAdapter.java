/*
 * Supplies a fixed list of fragments to a view pager through FragmentPagerAdapter, one page per
 * list entry.
 */
package com.midator.app.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    public VFragmentPageAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mFragmentList = list;
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount equals the list size, so the modulo leaves every position the pager requests
        // unchanged.
        return mFragmentList.get(position % mFragmentList.size());
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
