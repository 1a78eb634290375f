/*
 * Both names apply the same single setting; calling either more than once changes nothing further.
 */
package com.pp.sports.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The common set-up of the module's pagers: no over-scroll glow at the first and last page.
 */
public class ViewPagerUtils {

    public static void setup(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void initViewPager(ViewPager viewPager) {
        setup(viewPager);
    }
}
