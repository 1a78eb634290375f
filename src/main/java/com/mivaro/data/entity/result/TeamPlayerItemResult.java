/*
 * The items sit two levels down, in data.list, not directly on the result.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.TeamPlayerItemBean;

import java.util.List;

/**
 * The answer of TeamPlayerItemParam: the rank items.
 */
public class TeamPlayerItemResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<TeamPlayerItemBean> list;
    }
}
