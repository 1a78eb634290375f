/*
 * Base for list adapters built on MultiItemTypeAdapter. It passes the context and list to the base
 * class and also keeps both in protected fields for subclasses, replacing the initial empty list
 * with the caller's list.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现列表数据展示的adapter基类
 */
public abstract class DataListAdapter<T> extends MultiItemTypeAdapter<T> {
    protected List<T> data = new ArrayList<>();
    protected Context context;

    public DataListAdapter(Context context, List<T> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

}
