/*
 * Scores are ints here, unlike the string scores of the team schedule.
 */
package com.mivaro.data.entity.result;

/**
 * One match of a football schedule round. noData marks the placeholder row of an empty round;
 * a penalty score of -1 means the match had no shoot-out; matchStatus is 0 to 6 (MatchStatus).
 */
public class BattleDetailsBean {

    public String noData;
    public String matchId;
    public String matchSectionId;
    public String matchDateTime;
    public String homeTeamName;
    public String homeTeamLogo;
    public String guestTeamName;
    public String guestTeamLogo;
    public int homeTeamScore;
    public int guestTeamScore;
    /**
     * Initialized to -1, so an object whose penalty score is never set reads as having no
     * shoot-out.
     */
    public int homePenaltyScore = -1;
    public int guestPenaltyScore = -1;
    public int matchStatus;
}
