/*
 * Describes a GET request on the competition round endpoint, with the reply parsed into
 * ScheduleResult, which carries a round list and a schedule list. The season, competition and
 * sport item ids are set directly on the public fields, since there is no constructor.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.ScheduleResult;

public class ScheduleParm extends JGetParams {

    public String seasonId;

    public String  competitionId;

    public String sportItemId;

    @Override
    public String getAction() {
        return "/client/dataChannel/getCompetitionRound.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScheduleResult.class;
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
