/*
 * Adds nothing: the constructor passes context and data to MultiItemTypeAdapter, so all behaviour
 * is the parent's.
 */
package com.mivaro.adapter;

import android.content.Context;

import java.util.List;

/**
 * The same adapter as MultiItemTypeAdapter, under the name some callers use.
 */
public class MultiDelegateAdapter<T> extends MultiItemTypeAdapter<T> {

    public MultiDelegateAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
