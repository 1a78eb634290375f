/*
 * Builds the base URLs and request path templates for two backend hosts, picking each host from
 * the environment name that EnvironmentManager reports when the class first loads. The community
 * host has two choices: the production host for "PRD" and the test host for any other name. The
 * sports-data host comes from resolveSportDataHost. Every value is computed once during static
 * initialization, so a later change of environment leaves these values as they were. The path
 * templates with %s placeholders take their arguments through String.format.
 */
package com.mivaro.data.common;

import com.mivaro.sports.modulepublic.config.EnvironmentManager;

public class ApiUrls2 {

    /**
     * Compares with equals on the returned name, so exactly "PRD" selects the production host and
     * every other name selects the test host.
     */
    public static final String SNSIS_HOST = EnvironmentManager.getInstance().getEnvironment().equals("PRD") ? "https://community.example" : "http://community-sit.example";

    public static final String SPORT_DATA_HOST = resolveSportDataHost();

    /**
     * The full URLs are declared after the hosts because their initializers read those fields, and
     * Java rejects such a forward reference by simple name.
     */
    public static final String SNSIS_CLIENT_URL = SNSIS_HOST + "/snsis-web/client";

    public static final String SPORT_DATA_URL = SPORT_DATA_HOST + "/sdfocus-web";

    /**
     * 球队信息
     */
    public static final String TEAM_INFO_PATH = "/client/team/getTeamInformation.do";

    /**
     * 球队赛程
     */
    public static final String TEAM_SCHEDULE_PATH = "/client/team/getTeamSchedule.do";

    /**
     * 球队成员
     */
    public static final String TEAM_PLAYER_PATH = "/client/team/getTeamPlayer.do";

    /**
     * 球队数据
     */
    public static final String TEAM_DATA_PATH = "/client/team/getTeamData.do";

    /**
     * 球员信息
     */
    public static final String PLAYER_INFO_PATH = "/playersHomepage/getPlayerInfo/%s.htm";

    /**
     * 球员详细数据
     */
    public static final String PLAYER_DETAIL_DATA_PATH = "/datachannel/player/detailData.do";

    /**
     * 转会列表数据
     */
    public static final String TEAM_TRANSFER_LIST_PATH = "/client/team/getTeamTransferList.do";

    /**
     * 球员主页赛季比赛数据
     */
    public static final String PLAYER_SEASON_MATCH_PATH = "/datachannel/player/seasonMatchData.do";

    /**
     * 球员主页角色能力值数据
     */
    public static final String PLAYER_ABILITY_PATH = "/playersHomepage/getPlayerAbility/%s.htm";

    /**
     * 关注球队，球员接口
     */
    public static final String TEAM_PLAYER_FOLLOW_PATH = "/teamPlayerFollow.do";

    /**
     * 查询是否关注单个球队，球员接口
     */
    public static final String QUERY_TEAM_PLAYER_FOLLOW_PATH = "/queryTeamPlayerFollow.do";

    /**
     * 查询球队动态接口
     */
    public static final String TEAM_NEWS_PATH = "/teamArea/ballTeamNews/%s/%s/%s.htm";

    /**
     * 赛事所有球队接口
     */
    public static final String TEAM_LIST_PATH = "/channel/getTeamList/%s.htm";

    /**
     * 查询球员动态接口
     */
    public static final String PLAYER_NEWS_LIST_PATH = "/playersHomepage/getPlayerNewsList/%s/%s/%s.htm";

    /**
     * 查询列表中的球员或球队是否被关注
     */
    public static final String BATCH_QUERY_TEAM_PLAYER_FOLLOW_PATH = "/batchQueryTeamPlayerFollow.do";

    /**
     * Matches the four known environment names exactly and case-sensitively. Any other name, a
     * null one included, returns "", which leaves SPORT_DATA_URL as just "/sdfocus-web".
     */
    public static String resolveSportDataHost() {
        String environment = EnvironmentManager.getInstance().getEnvironment();
        if ("PRD".equals(environment)) {
            return "https://stats.example";
        } else if ("SIT".equals(environment)) {
            return "http://stats-sit.example";
        } else if ("PRE".equals(environment)) {
            return "http://stats-pre.example";
        } else if ("XGPRE".equals(environment)) {
            return "http://stats-xgpre.example";
        }
        return "";
    }

}
