/*
 * Describes a GET request for the schedule of one competition round, parsed into
 * ScheduleByRoundResult. The four public fields have no constructor and no @JsonIgnore mark, so
 * callers fill them before the request is built.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.ScheduleByRoundResult;

public class ScheduleByRoundParm extends JGetParams {

    public String seasonId;

    public String  competitionId;

    public String stageRoundId;

    public String sportItemId;

    @Override
    public String getAction() {
        // ScheduleParm uses the same action path. The two classes differ in the stageRoundId field
        // and in the result class.
        return "/client/dataChannel/getCompetitionRound.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return ScheduleByRoundResult.class;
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
