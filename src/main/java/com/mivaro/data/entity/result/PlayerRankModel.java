/*
 * The rank payload sits in data, a PlayerRankResult.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

/**
 * The answer of PlayerRankListParams.
 */
public class PlayerRankModel extends BaseResult {

    public PlayerRankResult data;
}
