/*
 * GET request description for a player's per-season match data on ApiUrls2.SPORT_DATA_URL, with
 * InfoPlayerNumModel as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoPlayerNumModel;

public class InfoPlayerNumParam extends JGetParams {
    public String playerId;
    // 赛季id
    public String seasonId;

    @Override
    public String getAction() {
        // The action path is fixed; neither playerId nor seasonId is put into it.
        return "/datachannel/player/seasonMatchData.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerNumModel.class;
    }

    /**
     * This constructor leaves seasonId null; the two-argument form sets it.
     */
    public InfoPlayerNumParam(String playerId) {
        this.playerId = playerId;
    }

    public InfoPlayerNumParam(String playerId, String seasonId) {
        this.playerId = playerId;
        this.seasonId = seasonId;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SPORT_DATA_URL;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }
}
