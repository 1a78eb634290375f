/*
 * Response model for a basketball schedule. data holds paging values in next, a timeSort text and
 * a list of days, and each day holds its matches with day, month, week and local date texts.
 * MatchEntityItem extends BaseItem, so every match also carries a MatchDateEntity and an
 * isThisDayLast flag.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class BasketballScheduleResult extends BaseResult {

    public  Data data;

    /**
     * Data, OneDayListEntity and MatchEntityItem are inner, non-static classes, so each instance
     * needs an enclosing BasketballScheduleResult. BaseItem, MatchDateEntity and Next are static
     * and need none.
     */
    public class Data {

        public Next next;

        public String timeSort;

        public List<OneDayListEntity> scheduleList;

    }

    public class OneDayListEntity {
        public List<MatchEntityItem> list;
        public String day;
        public String month;
        public String localDate;
        public String week;
    }

    public static class BaseItem {
        public boolean isThisDayLast;
        public MatchDateEntity date;
    }

   public static class MatchDateEntity {
        public String day;
        public String localDate;
        public String month;
        public String week;
    }

    public class MatchEntityItem extends BaseItem {
        public String matchId;
        public String matchSectionId;
        public String matchDateTime;
        public String leftTeamLogo;
        public String leftTeamName;
        public String leftTeamId;
        public String leftTeamScore;
        public String rightTeamLogo;
        public String rightTeamName;
        public String rightTeamId;
        public String rightTeamScore;
        public String matchStatus;

    }

    public static class Next {
        public String startDate;
        public String pageIndex;
    }

}
