/*
 * data is a list of InfoTeamMatchNewData, one per month block.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Answer of MyTeamMatchNewParam: the team's matches in month blocks.
 */
public class InfoTeamMatchNewModel extends BaseResult {
    public List<InfoTeamMatchNewData> data;
}
