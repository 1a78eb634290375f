/*
 * GET request description for one team's information on ApiUrls2.SPORT_DATA_URL, with
 * InfoTeamDataModel as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamDataModel;

public class MyTeamDataParam extends JGetParams {

    public String teamId;

    @Override
    public String getAction() {
        return "/client/team/getTeamInformation.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamDataModel.class;
    }

    public MyTeamDataParam(String teamId) {
        this.teamId = teamId;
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
