/*
 * The rank payload sits in data, a TeamRankResult.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

/**
 * The answer of TeamRankListParams.
 */
public class TeamRankModel extends BaseResult {

    public TeamRankResult data;
}
