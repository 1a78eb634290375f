/*
 * Response model for a player's statistics. data.stat carries baseStat with two count strings,
 * keyStat as name and value pairs, and fullStat as labeled groups of ranked items. data.seasonList
 * lists seasons with their competition, team name and id. All classes hold only public fields.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class InfoPlayerNumModel extends BaseResult{

    public Data data;


    public static class Data {

        public Stat stat;
        public List<SeasonList> seasonList;

        public static class Stat {

            public BaseStat baseStat;
            public List<KeyStat> keyStat;
            public List<FullStatBean> fullStat;

            public static class BaseStat {

                public String firstNum;
                public String playNum;
            }

            public static class KeyStat {

                public String itemName;
                public String itemValue;
            }


            public static class FullStatBean {

                public String label;
                public String noData;
                public List<ListBean> list;

                public static class ListBean {

                    public String rankPrefix;
                    public String itemName;
                    public int rankType;
                    /**
                     * rank and rankType are ints, while itemValue and rankPrefix stay strings.
                     */
                    public int rank;
                    public String itemValue;
                }
            }
        }

        public static class SeasonList {

            public String competitionName;
            public String seasonName;
            public String seasonId;
            public String teamName;
        }
    }
}
