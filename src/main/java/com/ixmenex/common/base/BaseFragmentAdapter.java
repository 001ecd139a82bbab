/*
 * A fragment pager adapter with a fragment list and a parallel list of titles. The fragment list
 * sets the page count.
 */
package com.ixmenex.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Replaces both lists and tells the pager that the data changed. The fragment manager argument
     * is not stored.
     */
    public void setFragments(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the fragment list, gives null titles instead
        // of throwing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
