/*
 * data is the list itself, one InfoTeamEntity per news item.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Answer of MyTeamParam: a page of the team's news, newest first.
 */
public class InfoTeamModel extends BaseResult {
    public List<InfoTeamEntity> data;
}
