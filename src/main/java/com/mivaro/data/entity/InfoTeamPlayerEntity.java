/*
 * Squad response: data has the total worth, its unit and a list of groups. Each group has a title
 * id, a title name and a list of player entries whose number, role, position, worth, logos and ids
 * are all strings.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class InfoTeamPlayerEntity extends BaseResult {

    public Data data;

    /**
     * Data, Item and Msg are non-static inner classes, so each needs an outer instance to be
     * created.
     */
    public class Data {

        public String totalWorth;
        public String totalWorthUnit;
        public List<Item> list;
    }

    public class Item{

        public String titleId;
        public String titleName;
        public List<Msg> msgList;
    }

    public class Msg{

        public String playerNum;
        public String roleType;
        public String marketValue;
        public String positionName;
        public String playerLogo;
        public String playerName;
        public String playerWorth;
        public String worthUnit;
        public String playerId;
        public String unit;
        public String positionCode;
        public String countryLogo;
        public String teamLogo;
        public String roleTypeName;
    }
}
