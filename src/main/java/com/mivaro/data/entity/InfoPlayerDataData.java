/*
 * Player follow state plus base profile, exposed to FollowData as follows: the int player id as
 * text (1024 becomes "1024"), the flag as the follow state, and a fixed type of 9, where
 * InfoTeamDataData uses 8.
 */
package com.mivaro.data.entity;

public class InfoPlayerDataData extends FollowData{
    public int flag;//是否关注
    public String birthday;
    public String countryLogo;
    public String countryName;
    public int height;
    public String playerEnName;
    public int playerId;
    public String playerLogo;

    public String playerName;
    public String playerNum;
    public String position;
    public int teamId;
    public String teamName;
    public int weight;
    public String age;

    @Override
    public String getFollowId() {
        return String.valueOf(playerId);
    }

    @Override
    public int getFollowType() {
        return 9;
    }

    @Override
    public int getFollowFlag() {
        return flag;
    }
}
