/*
 * GET request description for one player's info on ApiUrls2.SNSIS_CLIENT_URL, with
 * InfoPlayerDataModel as result class and both ext flags true.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoPlayerDataModel;

public class MyPlayerDataParam extends JGetParams {

    @JsonIgnore
    public String playerId;

    @Override
    public String getAction() {
        // The id is formatted into the path, so "42" gives /playersHomepage/getPlayerInfo/42.htm;
        // a null id yields .../null.htm because %s prints null.
        return String.format("/playersHomepage/getPlayerInfo/%s.htm", playerId);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerDataModel.class;
    }

    public MyPlayerDataParam(String playerId) {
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
