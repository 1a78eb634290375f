/*
 * The team payload is the single object data, an InfoTeamDataData.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * Answer of MyTeamDataParam: the team's information.
 */
public class InfoTeamDataModel extends BaseResult {
    public InfoTeamDataData data;
}
