/*
 * Plain holder of three ints with no checks; each value is 0 when not set.
 */
package com.mivaro.sports.modulepublic.bean;

/**
 * RxBus "tag_switch_data_sb": which competition page and tab the data channel should show.
 */
public class DataTabSwitchEntity {
    public int competitionId;
    public int sportItemId;
    public int tabIndex;
}
