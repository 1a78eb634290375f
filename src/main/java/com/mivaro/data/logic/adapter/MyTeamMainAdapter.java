/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, which keeps
 * created fragments attached. The page count and order follow the list passed in, which the
 * adapter keeps by reference.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyTeamMainAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyTeamMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
