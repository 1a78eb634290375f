/*
 * Declares one accessor through which an implementing class supplies an Android Context.
 */
package com.mivaro.data.logic.context;

import android.content.Context;

/**
 * 提供上下文
 */
public interface ContextProvider {
    Context getContext();
}
