/*
 * GET request description for one team's statistics in one season, answered as InfoTeamStatsEntity
 * from ApiUrls2.SPORT_DATA_URL with both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamStatsEntity;

public class InfoTeamStatsParam extends JGetParams {

    /**
     * teamId and seasonId are private and set only by the constructor, so a param keeps the values
     * it was built with.
     */
    private String teamId;

    private String seasonId;

    public InfoTeamStatsParam(String teamId, String seasonId) {
        this.teamId = teamId;
        this.seasonId = seasonId;
    }

    @Override
    public String getAction() {
        return "/client/team/getTeamData.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamStatsEntity.class;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SPORT_DATA_URL;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
