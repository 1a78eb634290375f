/*
 * GET request description for score ranking tables, answered as MatchScoreRanksEntity from
 * ServerUrls.baseUrl. The competition id, season id and board type all go into the action path,
 * and isCache reports true. Both ext flags depend on the login state read from PPUserAccessManager
 * at call time.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.MatchScoreRanksEntity;

public class MatchScoreParam extends JGetParams {

    /**
     * These constants are the scoreBoardType values the class offers; the constructor does not
     * check its argument, so any string ends up in the path.
     */
    public static final String FOOTBALL_DEFAULT_SCORE_BOARD = "1001";
    public static final String FOOTBALL_REAL_TIME_SCORE_BOARD = "100101";
    public static final String FOOTBALL_HOME_SCORE_BOARD = "100102";
    public static final String FOOTBALL_AWAY_SCORE_BOARD = "100103";

    public static final String BASKETBALL_UNION_SCORE_BOARD = "100104";
    public static final String BASKETBALL_PARTITION_SCORE_BOARD = "100105";
    public static final String BASKETBALL_NORMAL_SCORE_BOARD = "100106";


    /**
     * 比分榜类型,1001默认、100101及时积分榜、100102主场积分榜、100103客场积分榜,
     * 篮球100104联盟积分榜、100105分区积分榜100106常规积分榜
     */
    private String scoreBoardType;

    // 赛事ID
    private String competitionId;
    // 赛季ID
    private String seasonId;

    public MatchScoreParam(String competitionId, String seasonId, String scoreBoardType) {
        this.competitionId = competitionId;
        this.seasonId = seasonId;
        this.scoreBoardType = scoreBoardType;
    }

    @Override
    public String getAction() {
        // Example: competitionId "7", seasonId "9" and FOOTBALL_HOME_SCORE_BOARD give
        // /client/dataChannelRanks/getMatchScoreRanks/7/9/100102.htm; a null id appears as the
        // text null.
        return String.format("/client/dataChannelRanks/getMatchScoreRanks/%s/%s/%s.htm", competitionId, seasonId, scoreBoardType);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchScoreRanksEntity.class;
    }

    @Override
    public String getHost() {
        return ServerUrls.baseUrl;
    }

    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public boolean getExtFlag() {
        // Logged-out users get true; logged-in users get whatever JGetParams returns, so the
        // result can change between calls if the login state does.
        if (PPUserAccessManager.isLogin()) {
            return super.getExtFlag();
        } else {
            return true;
        }
    }

    @Override
    public boolean getExtFlag2() {
        if (PPUserAccessManager.isLogin()) {
            return super.getExtFlag2();
        } else {
            return true;
        }
    }
}
