/*
 * stageRoundId identifies the round and stageRoundName labels it; isCurrentRound is an int flag.
 */
package com.mivaro.data.entity.result;

/**
 * A round of a season's schedule; isCurrentRound is 1 for the round to show first.
 */
public class ScheduleRoundBean {

    public String stageRoundId;
    public String stageRoundName;
    public int isCurrentRound;
}
