/*
 * Callback that passes an action type, its view, data and sub-view.
 */
package com.mivaro.data.common;

import android.view.View;

public interface OnViewActionListener {
    void onViewAction(int type, View view, String data, View subView);
}
