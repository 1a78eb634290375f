/*
 * Team ranking model. graphList names the ranking items, and list holds one Rank per item with its
 * team rows. Unlike PlayerRankResult, it extends BaseResult and offers no setList.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TeamRankResult extends BaseResult {
    public List<Graph> graphList;
    public AdInfo advInfo;
    /**
     * 下面是排名数据
     */
    private List<Rank> list;

    /**
     * A null list is replaced by a new empty ArrayList that is kept, so callers never get null and
     * their adds stay in this result.
     */
    public List<Rank> getList() {
        if (list == null) {
            list = new ArrayList<TeamRankResult.Rank>();
        }
        return list;
    }

    /**
     * 每一项的数据
     *
     */
    public static class Rank {
        public String itemCode;
        public String itemName;
        public boolean isAll;
        public AdInfo advInfo;
        public String noData;
        public int listSize;
        public String isAD;

        public List<Data> getValueList() {
            if (valueList == null) {
                valueList = new ArrayList<TeamRankResult.Data>();
            }
            return valueList;
        }

        public void setValueList(List<Data> valueList) {
            this.valueList = valueList;
        }

        private List<Data> valueList;
    }

    public static class Graph {
        public String itemName;
        public String itemCode;
    }

    /**
     * Data is an inner, non-static class, so a new instance needs an enclosing TeamRankResult,
     * unlike the static Rank and Graph.
     */
    public class Data {
        public String statistic;
        public String rank;
        public String teamId;
        public String teamName;
        public String teamLogo;
        public int fansFlag;
        public String videoJumpUrl;
    }

}
