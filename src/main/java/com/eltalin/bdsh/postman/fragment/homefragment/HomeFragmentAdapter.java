/*
 * Supplies pages to a pager from a caller-owned list of fragments, one page per list entry, so
 * getCount always equals the current list size.
 */
package com.eltalin.bdsh.postman.fragment.homefragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器：直接使用调用者的列表（调用者追加后调用 notifyDataSetChanged）
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1; the pager asks only for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
