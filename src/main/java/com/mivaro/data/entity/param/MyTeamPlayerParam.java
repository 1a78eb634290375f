/*
 * Describes a GET request for a team's player list on the sport data host, with the reply parsed
 * into InfoTeamPlayerEntity.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamPlayerEntity;

public class MyTeamPlayerParam extends JGetParams {

    public String teamId;


    public MyTeamPlayerParam(String teamId) {
        super();
        this.teamId = teamId;
    }

    @Override
    public String getAction() {
        return "/client/team/getTeamPlayer.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamPlayerEntity.class;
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
