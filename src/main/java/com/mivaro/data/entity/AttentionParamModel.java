/*
 * The follow state sits one level down, in data.flag, not on the result itself.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * Answer of AttentionParam: flag 1 followed, 2 not followed.
 */
public class AttentionParamModel extends BaseResult {

    public Data data;

    public static class Data {
        public int flag;
    }
}
