/*
 * GET request description for a competition schedule: it names the action path, takes its host
 * from ServerUrls.baseUrl, gives BasketballScheduleResult as its result class and returns true
 * from both ext flags.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.BasketballScheduleResult;

public class BasketballParam extends JGetParams {
    // 赛事ID
    public String competitionId;
    // 赛季ID
    public String seasonId;
    // 起始时间
    public String startDate;
    // 时间排序
    public String timeSort;
    // 页码
    public String pageIndex;
    /**
     * firstFlag, like pageIndex and every other field here, is a String, so page numbers are
     * passed as text.
     */
    public String firstFlag;

    @Override
    public String getAction() {
        return "/client/dataChannel/getCompetitionSchedule.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BasketballScheduleResult.class;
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
