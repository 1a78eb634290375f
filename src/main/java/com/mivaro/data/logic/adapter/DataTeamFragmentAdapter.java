/*
 * Pages a fixed list of fragments through FragmentStatePagerAdapter, which can destroy off-screen
 * fragments and keep only their saved state. Each page's title comes from a parallel titles list.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class DataTeamFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public DataTeamFragmentAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> titles) {
        super(fm);
        this.fragments = mFragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Index-matched to fragments; if titles is shorter than fragments, this throws for the missing
     * positions.
     */
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
