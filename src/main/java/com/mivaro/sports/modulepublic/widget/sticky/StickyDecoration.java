package com.mivaro.sports.modulepublic.widget.sticky;

import android.support.v7.widget.RecyclerView;

/**
 * A list decoration with sticky group titles; the rank page keeps a field of this type.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
}
