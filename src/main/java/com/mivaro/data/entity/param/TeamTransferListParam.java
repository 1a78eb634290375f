/*
 * Describes a GET request for a team's transfer list on the sport data host, parsed into
 * DataTeamTransferListModel. The team id is a plain public field, and the fixed action path does
 * not contain it.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.DataTeamTransferListModel;

public class TeamTransferListParam extends JGetParams {

    public String teamId;


    public TeamTransferListParam(String teamId) {
        super();
        this.teamId = teamId;
    }

    @Override
    public String getAction() {
        return "/client/team/getTeamTransferList.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DataTeamTransferListModel.class;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SPORT_DATA_URL;
    }

    @Override
    public boolean getExtFlag() {
        // Both ext flags here are true regardless of login state.
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
