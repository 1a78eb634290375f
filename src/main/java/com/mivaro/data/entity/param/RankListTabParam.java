/*
 * Describes a GET request for a competition's rank list tabs, with both ids carried in the path
 * and the reply parsed into RankListTabResult. There is no constructor, so callers set the public
 * fields before getAction runs.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.RankListTabResult;

public class RankListTabParam extends JGetParams {

    @JsonIgnore
    public String competitionId;

    @JsonIgnore
    public String seasonId;

    @Override
    public String getAction() {
        String url="/client/dataChannel/competitionTab/rankListTabGet/"+competitionId;
        // A null seasonId still leaves a trailing slash. Competition "5" gives
        // ".../rankListTabGet/5/.htm", while season "9" gives ".../rankListTabGet/5/9.htm". A null
        // competitionId becomes the text "null".
        if (seasonId!=null)url+="/"+seasonId+".htm";
        else url+="/.htm";
        return url;
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return RankListTabResult.class;
    }

    @Override
    public String getHost() {
        return ServerUrls.baseUrl;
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
