/*
 * Describes a GET request for team ranking lists on the base host. The private fields hold the
 * competition, item code, season and isAllFlag values, the path is fixed, and the reply is parsed
 * into TeamRankModel. Unlike PlayerRankListParams, isCache is not overridden.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.TeamRankModel;

public class TeamRankListParams extends JGetParams {
    private String competitionId;
    private String itemCode;
    private String seasonId;
    private String isAllFlag;
    public TeamRankListParams(String competitionId, String itemCode, String seasonId, String isAllFlag) {
        this.competitionId = competitionId;
        this.itemCode = itemCode;
        this.seasonId = seasonId;
        this.isAllFlag = isAllFlag;
    }
    /**
     * This form leaves seasonId and isAllFlag null.
     */
    public TeamRankListParams(String competitionId, String itemCode) {
        this.competitionId = competitionId;
        this.itemCode = itemCode;
    }

    @Override
    public String getHost() {
        return ServerUrls.baseUrl;
    }

    @Override
    public String getAction() {
        return "/client/dataChannelRanks/getTeamRanks.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TeamRankModel.class;
    }

    @Override
    public boolean getExtFlag() {
        // With a logged-in user the superclass decides; without one the flag is true. The login
        // check is made every time the method is called.
        return PPUserAccessManager.isLogin()?super.getExtFlag():true;
    }

    @Override
    public boolean getExtFlag2() {
        return PPUserAccessManager.isLogin()?super.getExtFlag2():true;
    }

}
