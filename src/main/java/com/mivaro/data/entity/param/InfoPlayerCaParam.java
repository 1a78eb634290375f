/*
 * GET request description for one player's ability data on the ApiUrls2.SNSIS_CLIENT_URL host,
 * with InfoPlayerCaResult as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoPlayerCaResult;

public class InfoPlayerCaParam extends JGetParams {
    @JsonIgnore
    public String playerId;

    @Override
    public String getAction() {
        return String.format("/playersHomepage/getPlayerAbility/%s.htm", playerId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerCaResult.class;
    }

    public InfoPlayerCaParam(String playerId) {
        this.playerId = playerId;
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
