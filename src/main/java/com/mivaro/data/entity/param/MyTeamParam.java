/*
 * Describes one GET request for a team's news page. getAction places the team id, page number and
 * version stamp in the path, getHost picks the client host, and the reply is parsed into
 * InfoTeamModel.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamModel;

public class MyTeamParam extends JGetParams {

    @JsonIgnore
    public String versionTimestamp;
    @JsonIgnore
    public int pageNum;
    @JsonIgnore
    public String teamId;

    public MyTeamParam(String teamId, int pageNum,String versionTimestamp) {
        super();
        this.pageNum = pageNum;
        this.teamId = teamId;
        this.versionTimestamp = versionTimestamp;
    }

    @Override
    public String getAction() {
        // With teamId "12", pageNum 2 and versionTimestamp "v1", this yields
        // "/teamArea/ballTeamNews/12/2/v1.htm". A null field becomes the text "null" in the path,
        // because %s prints null that way.
        return String.format("/teamArea/ballTeamNews/%s/%s/%s.htm",
                teamId, pageNum,versionTimestamp);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamModel.class;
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
