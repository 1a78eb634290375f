/*
 * One row of a month block. Scores are strings here, while BattleDetailsBean keeps them as ints;
 * matchStatus is the only int field.
 */
package com.mivaro.data.entity;

/**
 * A match of the team's schedule; matchStatus 0 not started, 1 live, 2 finished, 3 time undecided,
 * 4 postponed, 5 suspended, 6 cancelled.
 */
public class InfoTeamMatchNewEntity {
    public String matchId;
    public String matchSectionId;
    public String matchDateTime;
    public String competitionName;
    public String roundName;
    public String homeTeamName;
    public String homeTeamLogo;
    public String homeTeamScore;
    public String guestTeamName;
    public String guestTeamLogo;
    public String guestTeamScore;
    public int matchStatus;
}
