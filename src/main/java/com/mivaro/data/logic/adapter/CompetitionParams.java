/*
 * Holds the competition id, season id and item code as three public mutable strings. The
 * constructor sets all three, and nothing here checks them for null.
 */
package com.mivaro.data.logic.adapter;

/**
 * The competition, season and rank item a schedule list shows, for its rows' event logs.
 */
public class CompetitionParams {

    public String competitionId;
    public String seasonId;
    public String itemCode;

    public CompetitionParams(String competitionId, String seasonId, String itemCode) {
        this.competitionId = competitionId;
        this.seasonId = seasonId;
        this.itemCode = itemCode;
    }
}
