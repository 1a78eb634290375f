package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for zhy flowlayout's TagAdapter: the tags of a flow layout and the view of each.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
