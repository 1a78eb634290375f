/*
 * Response model whose Data holds a list of schedule entries; each entry carries a groupName plus
 * home and guest names, logos, regular and penalty scores, time and match ids, all Strings, with
 * no competition, season or rank id.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class ScoreBoardGroupScheduleEntity extends BaseResult {
    public Data data;

    public class Data {
        public List<ScheduleEntity> list;
    }

    public class ScheduleEntity {
        public String groupName;

        public String homeTeamScore;

        public String homePenaltyScore;

        public String homeTeamLogo;

        public String homeTeamName;

        public String guestTeamLogo;

        public String guestTeamName;

        public String guestTeamScore;

        public String guestPenaltyScore;

        public String matchDateTime;

        public String matchId;

        public String matchSectionId;
    }
}
