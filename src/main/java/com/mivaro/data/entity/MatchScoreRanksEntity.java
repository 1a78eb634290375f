/*
 * Response model for score ranking tables of one competition. Data carries competition-level
 * strings and a list of StageRank entries; each entry pairs a Stage header with a StageRankData
 * holding three lists, one each for grouped tables, ungrouped tables and promotion rounds. The row
 * types of all three lists extend ForMatchScoreItem, so code typed against that base can take rows
 * of every kind. Every field is a String, including counts, scores and flags.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.result.ForMatchScoreItem;

import java.util.List;

public class MatchScoreRanksEntity extends BaseResult {
    public Data data;

    public class Data {
        public AdInfo advInfo;

        public String competitionDesc;

        public String sportItemId;

        public String stageNum;

        public List<StageRank> stageRankList;

        public class StageRank {
            public Stage stage;

            public StageRankData data;

            public class Stage {
                /**
                 * isCurrentStage is a String, not a boolean, so any check on it compares text.
                 */
                public String isCurrentStage;

                public String stageName;

                public String stageRoundType;

                public String stageShowPosition;
            }

            /**
             * The three lists are plain fields with no initializer, so any of them stays null
             * unless it is set from the response.
             */
            public class StageRankData {
                public String againstRankUrl;

                public String rankTypeFlag;

                public List<GroupRank> groupRankList;

                public List<NoGroupRank> noGroupRankList;

                public List<PromotionRank> promotionRankList;
            }
        }
    }

    /**
     * GroupRank nests a list of Group tables, each with its own color legend strings and its own
     * rows.
     */
    public class GroupRank {
        public String groupId;

        public String groupName;

        public String areaName;

        public List<Group> groupList;

        public class Group {
            public String colorDescription;
            public String descriptionBackColor;

            public List<GroupRankEntity> rankList;
        }
    }

    /**
     * GroupRankEntity has every field of NoGroupRankEntity plus fieldCount, winGap and winPercent;
     * a NoGroupRankEntity has no place for those three.
     */
    public class GroupRankEntity extends ForMatchScoreItem {
        public String score;

        public String drawNum;

        public String fansFlag;

        public String fieldCount;

        public String goalsNum;

        public String loseGoalsNum;

        public String loseNum;

        public String matchNum;

        public String rank;

        public String rankMoveNum;

        public String rankStatus;

        public String ranksColor;

        public String teamId;

        public String teamLogo;

        public String teamName;

        public String teamStatus;

        public String winGap;

        public String winNum;

        public String winPercent;
    }

    /**
     * NoGroupRank is a single table with no group id or name, sitting directly in noGroupRankList
     * instead of inside a GroupRank.
     */
    public class NoGroupRank {
        public String colorDescription;
        public String descriptionBackColor;

        public List<NoGroupRankEntity> rankList;
    }

    public class NoGroupRankEntity extends ForMatchScoreItem {

        public String score;

        public String drawNum;

        public String fansFlag;

        public String goalsNum;

        public String loseGoalsNum;

        public String loseNum;

        public String matchNum;

        public String rank;

        public String rankMoveNum;

        public String rankStatus;

        public String ranksColor;

        public String teamId;

        public String teamLogo;

        public String teamName;

        public String teamStatus;

        public String winNum;
    }

    /**
     * PromotionRank holds only its list of rounds; each RoundEntity describes one pairing with
     * home and guest sides, regular and penalty scores, and timing and status strings.
     */
    public class PromotionRank extends ForMatchScoreItem {
        public List<RoundEntity> rankRound;

        public class RoundEntity {
            public String guestPenaltyScore;

            public String guestTeamId;

            public String guestTeamLogo;

            public String guestTeamName;

            public String guestTeamScore;

            public String homePenaltyScore;

            public String homeTeamId;

            public String homeTeamLogo;

            public String homeTeamName;

            public String homeTeamScore;

            public String matchDate;

            public String matchDatetime;

            public String matchId;

            public String matchSectionId;

            public String matchStatus;

            public String promotionTeam;

            public String roundNumber;

            public String serialNumber;

            public String showChampion;

            public String totalFlag;
        }
    }
}
