/*
 * GET request description for a team list keyed by match id, on ApiUrls2.SNSIS_CLIENT_URL with
 * InfoTeamListModel as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamListModel;

public class MyTeamListParam extends JGetParams {

    @JsonIgnore
    public String matchId;

    @Override
    public String getAction() {
        // matchId is @JsonIgnore and is formatted into the path, so "5" gives
        // /channel/getTeamList/5.htm.
        return String.format("/channel/getTeamList/%s.htm", matchId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListModel.class;
    }

    public MyTeamListParam(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SNSIS_CLIENT_URL;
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
