/*
 * Plain model of player rankings. graphList names the items, and list holds one Rank per item,
 * each with its own value list of player rows. It does not extend BaseResult, unlike
 * TeamRankResult.
 */
package com.mivaro.data.entity.result;

import com.mivaro.data.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankResult {
    public AdInfo advInfo;
    public List<Graph> graphList;

    /**
     * 下面是排名数据
     */
    private List<Rank> list;

    /**
     * A null list is replaced by a new empty ArrayList that is stored, so later adds land in the
     * kept list and the result is never null.
     */
    public List<Rank> getList() {
        if (list == null) {
            list = new ArrayList<PlayerRankResult.Rank>();
        }
        return list;
    }

    /**
     * Passing null is allowed; the next getList call then creates an empty list again.
     */
    public void setList(List<Rank> list) {
        this.list = list;
    }

    /**
     * 每一项的数据
     *
     */
    public static class Rank {
        public String itemCode;
        public String itemName;
        public String graphCode;
        public String graphName;
        public boolean isAll;
        public String noData;
        public AdInfo advInfo;//广告数据
        public String isAD;//广告数据
        public int listSize;
        public List<Data> getValueList() {
            if (valueList == null) {
                valueList = new ArrayList<PlayerRankResult.Data>();
            }
            return valueList;
        }

        public void setValueList(List<Data> valueList) {
            this.valueList = valueList;
        }

        /**
         * This field is private and read only through getValueList, which swaps null for a stored
         * empty list in the same way getList does.
         */
        private List<Data> valueList;
    }

    public static class Graph {
        public String itemName;
        public String itemCode;
    }

    public static class Data {
        public String rankData;
        public String rank;
        public String playerId;
        public String playerLogo;
        public String playerName;
        public int fansFlag;
        public String teamName;
        public String teamId;
        public String teamLogo;
        public String videoJumpUrl;
    }
}
