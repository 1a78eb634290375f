/*
 * Adds nothing beyond the constructor, which hands context and data to MultiItemTypeAdapter.
 */
package com.mivaro.adapter;

import android.content.Context;

import java.util.List;

/**
 * The same adapter as MultiItemTypeAdapter, under the name some callers use.
 */
public class MultiItemAdapter<T> extends MultiItemTypeAdapter<T> {

    public MultiItemAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
