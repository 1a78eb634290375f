/*
 * GET request description for one team's schedule on ApiUrls2.SPORT_DATA_URL, with
 * InfoTeamMatchNewModel as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamMatchNewModel;

public class MyTeamMatchNewParam extends JGetParams {

    /**
     * teamId is set by the only constructor and is not placed in the fixed action path.
     */
    public  String teamId;

    @Override
    public String getAction() {
        return "/client/team/getTeamSchedule.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamMatchNewModel.class;
    }

    public MyTeamMatchNewParam(String teamId) {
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
