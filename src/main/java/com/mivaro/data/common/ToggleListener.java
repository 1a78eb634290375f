/*
 * Callback that passes a show-search flag and an int department value.
 */
package com.mivaro.data.common;

public interface ToggleListener {
    void onToggle(boolean showSearch, int department);
}
