/*
 * String codes for rank page sections. There are four-digit top codes, six-digit codes for sub
 * tabs under the score rank, and sport type codes "1" and "2".
 */
package com.mivaro.data.entity.result;

public class RankType {

    // 1积分排名 1001
    // 1002 球员排名
    // 1003 球队排名
    // 1004 赛程

    public static final String SCORE_RANK = "1001";
    public static final String PLAYER_RANK = "1002";
    public static final String TEAM_RANK = "1003";
    public static final String MATCH_LIST = "1004";

    // 积分排名
    // 积分排名中的排名
    public static final String REAL_TIME_RANK = "100101";
    /**
     * Each six-digit code is the parent code "1001" followed by a two-digit suffix; for example,
     * "100102" is "1001" plus "02".
     */
    public static final String HOME_TEAM_RANK = "100102";
    public static final String GUEST_TEAM_RANK = "100103";
    public static final String BASKETBALL_UNION_RANK = "100104";   // 联盟排名
    public static final String BASKETBALL_PARTITION_RANK = "100105";   // 分区排名
    public static final String BASKETBALL_NORMAL_RANK = "100106";  // 常规联赛排名

    public static final String SPORT_TYPE_FOOTBALL = "1";
    public static final String SPORT_TYPE_BASKETBALL = "2";
}
