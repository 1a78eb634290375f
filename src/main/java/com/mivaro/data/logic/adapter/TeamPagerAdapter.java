/*
 * Gives a ViewPager a fixed array of fragments through FragmentPagerAdapter. getItem returns the
 * array entry, getCount returns the array length, and getItemId returns the entry's identity hash.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The page count is fixed by the array length. Each fragment is requested only the first time its
 * position is shown; pages are told apart by fragment, so a new array's fragments are shown.
 */
public class TeamPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public TeamPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id in the tag it gives each fragment, so a different
        // fragment object at the same position gets a different tag.
        return System.identityHashCode(fragments[position]);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
