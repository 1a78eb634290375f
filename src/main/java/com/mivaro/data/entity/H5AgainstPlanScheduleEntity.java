/*
 * Response model for a match schedule: a winTeamId plus a list of matches with team names, logos,
 * scores, penalty scores, status and dates.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class H5AgainstPlanScheduleEntity extends BaseResult {

    public String winTeamId;
    public List<MatchInfoListBean> matchInfoList;

    public static class MatchInfoListBean {

        public String matchDate;
        public String matchSectionId;
        public String homeTeamScore;
        public String guestTeamName;
        /**
         * guestTeamId is an int while homeTeamId and winTeamId are strings, so comparing them
         * needs a conversion.
         */
        public int guestTeamId;
        public String guestTeamLogo;
        public String homeTeamName;
        public String homePenaltyScore;
        public String guestPenaltyScore;
        public String matchStatus;
        public String guestTeamScore;
        public String matchDatetime;
        public String matchId;
        public String serialNumber;
        public String homeTeamId;
        public String totalFlag;
        public String homeTeamLogo;
    }
}
