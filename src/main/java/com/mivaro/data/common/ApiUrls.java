/*
 * Holds request path constants and two deep-link prefixes; each %s in a path is a positional slot,
 * filled left to right in String.format style.
 */
package com.mivaro.data.common;

public class ApiUrls {

    public static final String COMPETITION_TAB_INFO_URL = "/client/dataChannel/competitionTab/competitionTabInfoListGet.htm";
    public static final String RANK_LIST_TAB_URL = "/client/dataChannel/competitionTab/rankListTabGet";
    public static final String MATCH_SCORE_RANKS_NO_ACTUAL_URL = "/client/dataChannelRanks/getMatchScoreRanksNoActual/%s.htm";
    /**
     * Needs three arguments, so format(MATCH_SCORE_RANKS_URL, a, b, c) fills them in that order,
     * and String.format with fewer throws MissingFormatArgumentException.
     */
    public static final String MATCH_SCORE_RANKS_URL = "/client/dataChannelRanks/getMatchScoreRanks/%s/%s/%s.htm";
    public static final String MATCH_INFO_BY_GROUP_URL = "/client/dataChannel/matchInfo/getMatchInfoByGroupId/%s/%s/%s.htm";
    public static final String PLAYER_RANKS_URL = "/client/dataChannelRanks/getPlayerRanks.do";
    public static final String TEAM_RANKS_URL = "/client/dataChannelRanks/getTeamRanks.do";
    public static final String COMPETITION_ROUND_URL = "/client/dataChannel/getCompetitionRound.do";
    /**
     * Holds the same path as COMPETITION_ROUND_URL.
     */
    public static final String COMPETITION_ROUND_ALT_URL = "/client/dataChannel/getCompetitionRound.do";
    public static final String TEAM_RANKS_ITEM_URL = "/client/dataChannelRanks/getTeamRanksItem/%s.htm";
    /**
     * The match id is appended directly after the trailing equals sign.
     */
    public static final String MATCH_DETAIL_SCHEME = "exampleapp://page/live/matchdetail/?match_id=";
    /**
     * Ends in a question mark, so query parameters are appended after it.
     */
    public static final String LIVE_DETAIL_SCHEME = "exampleapp://page/live/detail/?";

}
