/*
 * Holds statistics event ids, page titles and the two content type codes. ClickReporter and
 * ExposureReporter compare their stored type with TEAM_TYPE_CODE and PLAYER_TYPE_CODE to choose
 * between the team event and the player event.
 */
package com.mivaro.data.common;

/**
 * 统计ID常量
 */
public class StatConstants {
    /**
     * 球队主页-动态
     */
    public static final String TEAM_DYNAMIC_PAGE_TITLE = "球队主页-动态";
    public static final String TEAM_DYNAMIC_CLICK_ID = "10000141";

    /**
     * 球员主页-动态
     */
    public static final String PLAYER_DYNAMIC_PAGE_TITLE = "球员主页-动态";
    public static final String PLAYER_DYNAMIC_CLICK_ID = "10000142";

    /**
     * 球队主页-动态-曝光id
     */
    public static final String TEAM_DYNAMIC_EXPOSURE_ID = "10000099";
    /**
     * 球队-球队类型编码
     */
    public static final String TEAM_TYPE_CODE = "200";
    /**
     * 球员主页-动态-曝光id
     */
    public static final String PLAYER_DYNAMIC_EXPOSURE_ID = "10000100";
    /**
     * 球员-球员类型编码
     */
    public static final String PLAYER_TYPE_CODE = "201";
    /**
     * Both title prefixes end in a hyphen, the same prefix-then-name form ClickReporter builds, so
     * appending a page name completes the title.
     */
    public static final String VIDEO_DETAIL_PAGE_TITLE = "资讯模块-自制节目播放详情页-";
    public static final String NEWS_DETAIL_PAGE_TITLE = "资讯模块-自制节目详情页-";

    public static final String NEWS_CLICK_ID_K = "10000199";
    public static final String NEWS_CLICK_ID_L = "10000137";
    public static final String NEWS_CLICK_ID_M = "10000200";
    public static final String NEWS_CLICK_ID_N = "10000138";
    public static final String NEWS_CLICK_ID_O = "10000201";
    public static final String NEWS_CLICK_ID_P = "10000139";
}
