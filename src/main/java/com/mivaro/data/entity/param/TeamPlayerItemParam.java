/*
 * Describes a GET request for team ranking items, keyed by an int flag placed in the path, with
 * the reply parsed into TeamPlayerItemResult.
 */
package com.mivaro.data.entity.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.TeamPlayerItemResult;

public class TeamPlayerItemParam extends JGetParams {
    @JsonIgnore
    private int flag;
    public TeamPlayerItemParam(int flag) {
        this.flag = flag;
    }

    @Override
    public String getAction() {
        // An int formatted with %s prints its decimal value, so flag 3 gives
        // "/client/dataChannelRanks/getTeamRanksItem/3.htm", and a negative flag keeps its minus
        // sign.
        return String.format("/client/dataChannelRanks/getTeamRanksItem/%s.htm", flag);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return TeamPlayerItemResult.class;
    }

    @Override
    public String getHost() {
        return ServerUrls.baseUrl;
    }

    @Override
    public boolean getExtFlag() {
        // A logged-in user gets the superclass value; anyone else gets true. The login check is
        // made again on each call.
        return PPUserAccessManager.isLogin()?super.getExtFlag():true;
    }

    @Override
    public boolean getExtFlag2() {
        return PPUserAccessManager.isLogin()?super.getExtFlag2():true;
    }
}
