/*
 * Plain holder for one match, not a response type: team names, logos, regular and penalty scores,
 * time, plus competition, season and rank ids, all as Strings.
 */
package com.mivaro.data.entity;

public class PopUpWindowScheduleEntity {

    public String matchId;

    public String homeTeamScore;

    public String homePenaltyScore;

    public String guestTeamLogo;

    public String guestTeamName;

    public String guestTeamScore;

    public String guestPenaltyScore;

    public String homeTeamLogo;

    public String homeTeamName;

    public String matchDateTime;

    public String matchSectionId;

    public String competitionId;

    public String seasonId;

    public String rankId;

}
