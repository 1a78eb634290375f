/*
 * GET request description for one page of a player's news list on ApiUrls2.SNSIS_CLIENT_URL, with
 * InfoPlayerDyModel as result class and both ext flags true; all three inputs are marked
 * @JsonIgnore and go into the path.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoPlayerDyModel;

public class MyPlayerParam extends JGetParams{
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String playerId;
    @JsonIgnore
    public String versionTimestamp;

    @Override
    public String getAction() {
        // Path order is playerId, pageNum, versionTimestamp, so ("42", 2, "100") gives
        // /playersHomepage/getPlayerNewsList/42/2/100.htm.
        return String.format("/playersHomepage/getPlayerNewsList/%s/%s/%s.htm", playerId, pageNum, versionTimestamp);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoPlayerDyModel.class;
    }

    public MyPlayerParam(String playerId, int pageNum, String versionTimestamp) {
        this.pageNum = pageNum;
        this.playerId = playerId;
        this.versionTimestamp = versionTimestamp;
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
