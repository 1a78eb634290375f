/*
 * GET request description for a player's detail data: fixed action path on
 * ApiUrls2.SPORT_DATA_URL, InfoPlayerDataResult as result class, both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoPlayerDataResult;

public class InfoPlayerDataParam extends JGetParams {

    public String playerId;

    @Override
    public String getAction() {
        return "/datachannel/player/detailData.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerDataResult.class;
    }

    public InfoPlayerDataParam(String playerId) {
        this.playerId = playerId;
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
