/*
 * Pager adapter behind TeamTransferListActivity's transfer tabs: it serves the given fragment list
 * by position and reports the list's size as the page count. It supplies no page titles, so tab
 * text has to come from the tabs themselves.
 */
package com.mivaro.data.logic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TeamTransferVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TeamTransferVPAdapter(FragmentManager fm, List<Fragment> fragments) {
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
