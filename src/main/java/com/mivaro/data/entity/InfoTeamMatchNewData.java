/*
 * One month block of the team's schedule: its year, its month and the matches in list.
 */
package com.mivaro.data.entity;

import java.util.List;

/**
 * year is a String but month is an int. isRecentMatch is an int, not a boolean.
 */
public class InfoTeamMatchNewData {
    public int isRecentMatch;
    public String year;
    public int month;
    public List<InfoTeamMatchNewEntity> list;

}
