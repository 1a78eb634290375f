/*
 * Response model for a team statistics request: the inherited BaseResult parts sit beside a Data
 * payload that groups key players, an overall record, a season list and statistic comparison data.
 * Every leaf value is a String, so counts, ranks and values must be parsed by whoever reads them.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class InfoTeamStatsEntity extends BaseResult{

    public static class Data {
        public List<KeyPlayer> keyPlayers;
        public OverAllScore overAllScore;
        public List<Season> seasonList;
        public StatisticData statisticData;
    }

    public class KeyPlayer{
        public String itemName;
        public String itemVal;
        public String playerId;
        public String playerImg;
        public String playerName;
        public String playerNum;
        public String rankDesc;
        public String rankVal;
    }

    public class OverAllScore{
        public List<LatestMatch> latestMatch;
        public String loseVal;
        public String rankVal;
        public String tieVal;
        public String winVal;
    }

    public class LatestMatch{
        public String color;
        public String result;
    }

    public class Season{
        public String competitionId;
        public String competitionName;
        public String seasonId;
        public String seasonName;
    }

    public class StatisticData{
        public List<StatisticDataItem> dataList;
        public String leagueDesc;
        public String teamName;
    }

    /**
     * Each StatisticDataItem pairs its itemList with a team color string, a league color string
     * and a type string.
     */
    public class StatisticDataItem{
        public List<Item> itemList;
        public String leagueColor;
        public String teamColor;
        public String type;
    }
    /**
     * Each Item keeps a team value and an average value, each in two forms: the ...Val string and
     * the ...OriVal string.
     */
    public class Item{
        public String averageOriVal;
        public String averageVal;
        public String itemName;
        public String teamOriVal;
        public String teamVal;
    }

    public Data data;
}
