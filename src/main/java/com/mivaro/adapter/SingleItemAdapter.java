/*
 * Only forwards context, layout id and data to CommonRecyclerAdapter; subclasses still implement
 * convert.
 */
package com.mivaro.adapter;

import android.content.Context;

import java.util.List;

/**
 * The same adapter as CommonRecyclerAdapter, under the name some callers use.
 */
public abstract class SingleItemAdapter<T> extends CommonRecyclerAdapter<T> {

    public SingleItemAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
