/*
 * Turns a rank response into one flat list of ForMatchScoreItem rows and writes header, footer,
 * group and colour-description fields onto the response entries themselves. buildRankItems stores
 * the competition, season and rank ids in fields and picks the stage or group builder by rankType.
 * The builders walk the stage ranks and hand each one to a private helper that appends to the list
 * they pass in. The helpers read the id fields, so calling a builder directly uses whatever ids
 * the last buildRankItems call stored.
 */
package com.mivaro.data.logic.matchdata;

import android.text.TextUtils;

import com.mivaro.data.utils.ColorChecker;
import com.mivaro.data.entity.MatchScoreRanksEntity;
import com.mivaro.data.entity.result.ForMatchScoreItem;

import java.util.ArrayList;
import java.util.List;

public class MatchScoreRankProcessor {
    // show list
    private List<ForMatchScoreItem> items = new ArrayList<>();
    /**
     * Set by buildRankItems and copied onto footer and against-rank items.
     */
    private String competitionId;
    private String seasonId;
    private String rankId;

    public MatchScoreRankProcessor() {

    }

    /**
     * "1" builds the list stage by stage and "2" builds it group by group. The method returns null
     * for any other rankType, and also when the chosen builder finds no stage ranks.
     */
    public List<ForMatchScoreItem> buildRankItems(MatchScoreRanksEntity rankEntity, String competitionId,
                                                  String seasonId, String rankId, String rankType) {
        this.competitionId = competitionId;
        this.seasonId = seasonId;
        this.rankId = rankId;

        List<ForMatchScoreItem> items = null;
        switch (rankType) {
            case "1":
                items = buildStageItems(rankEntity);
                break;
            case "2":
                items = buildGroupItems(rankEntity);
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * build stage rank
     */
    public List<ForMatchScoreItem> buildStageItems(MatchScoreRanksEntity entity) {
        List<ForMatchScoreItem> stageItems = null;
        MatchScoreRanksEntity.Data data = entity.data;

        // Null, not an empty list, comes back when there is no data or no stage ranks. Stages with
        // no data or no rankTypeFlag are skipped, and unknown flags add nothing.
        if (data != null && data.stageRankList != null && data.stageRankList.size() != 0) {
            stageItems = new ArrayList<>();

            for (MatchScoreRanksEntity.Data.StageRank stageRank : data.stageRankList) {
                if (stageRank.data == null || stageRank.data.rankTypeFlag == null) {
                    continue;
                }
                switch (stageRank.data.rankTypeFlag) {
                    case "1":
                        // With a single stage the header carries no stage name; with several, each
                        // no-group block is labelled with its stage.
                        if (data.stageRankList.size() == 1) {
                            addNoGroupRanks(stageItems, stageRank, false);// single WITHOUT stageHeader
                        } else {
                            addNoGroupRanks(stageItems, stageRank, true);
                        }
                        break;
                    case "2":
                        addGroupRanks(stageItems, stageRank);
                        break;
                    case "3":
                        addPromotionRanks(stageItems, stageRank);
                        break;
                    // The against entry is inserted at index 0, so it tops the list wherever its
                    // stage falls. With several such stages, the last one processed ends up first.
                    case "4":
                        addAgainstRank(stageItems, stageRank);
                        break;
                    default:
                        break;
                }

            }
        }
        return stageItems;
    }

    /**
     * build total rank
     */
    public List<ForMatchScoreItem> buildGroupItems(MatchScoreRanksEntity entity) {
        List<ForMatchScoreItem> groupItems = null;
        MatchScoreRanksEntity.Data data = entity.data;

        // rankTypeFlag is not checked here, so every stage with data is read as groups, and stages
        // without groupRankList add nothing.
        if (data != null && data.stageRankList != null && data.stageRankList.size() != 0) {
            groupItems = new ArrayList<>();

            for (MatchScoreRanksEntity.Data.StageRank stageRank : data.stageRankList) {
                if (stageRank.data == null) {
                    continue;
                }
                addGroupsWithHeaders(groupItems, stageRank);
            }
        }
        return groupItems;
    }

    /**
     * no_group rank, rankTypeFlag = 1.
     * The first entry is marked as header; with addStageName it also carries the stage name.
     */
    private void addNoGroupRanks(List<ForMatchScoreItem> items,
                                 MatchScoreRanksEntity.Data.StageRank stageRank, boolean addStageName) {
        // Only the first entry of the first block becomes the header, and only when that block has
        // entries.
        if (stageRank.data.noGroupRankList == null || stageRank.data.noGroupRankList.size() == 0) {
            return;
        }
        // Holds the rank colour of the previous block's first entry, starting from the default. It
        // is not reset between blocks.
        String colorPre = "#2B2B2B";
        //first.header = true
        if (stageRank.data.noGroupRankList.get(0).rankList != null && stageRank.data.noGroupRankList.get(0).rankList.size() > 0) {
            stageRank.data.noGroupRankList.get(0).rankList.get(0)._bHeader = true;
            if (addStageName && stageRank.stage != null) {
                stageRank.data.noGroupRankList.get(0).rankList.get(0)._stageName = stageRank.stage.stageName;
            }
        }

        for (int i = 0; i < stageRank.data.noGroupRankList.size(); i++) {
            MatchScoreRanksEntity.NoGroupRank noGroupRank = stageRank.data.noGroupRankList.get(i);
            if (noGroupRank == null || noGroupRank.rankList == null) {
                continue;
            }
            for (int k = 0; k < noGroupRank.rankList.size(); k++) {
                MatchScoreRanksEntity.NoGroupRankEntity entity = noGroupRank.rankList.get(k);
                if (entity == null) {
                    continue;
                }

                //desc color
                if (k == 0) {
                    // Only a block's first entry carries the block's description, and only when
                    // the background colour is 7 characters long. Its preview colour is the
                    // previous block's rank colour. Example: block A's first entry has ranksColor
                    // "#123456", so block B's first entry gets _previewColor "#123456", while
                    // block A's first entry gets the default.
                    if (!TextUtils.isEmpty(noGroupRank.colorDescription) && !TextUtils.isEmpty(noGroupRank.descriptionBackColor) && noGroupRank.descriptionBackColor.length() == 7) {
                        entity._descBackgroundColor = noGroupRank.descriptionBackColor;
                        entity._colorDesc = noGroupRank.colorDescription;
                        entity._previewColor = colorPre;
                    }
                    // A rank colour is kept only if it is 7 characters long and accepted by
                    // ColorChecker.isHexColor; otherwise the next block previews the default. If a
                    // block's first entry is null, the colour is not updated for that block.
                    colorPre = !TextUtils.isEmpty(entity.ranksColor) && entity.ranksColor.length() == 7 && ColorChecker.isHexColor(entity.ranksColor) ? entity.ranksColor : "#2B2B2B";

                }
                items.add(entity);
            }
        }
    }

    /**
     * group rank, rankTypeFlag = 2.
     * The first entry of each group rank is a header, the last one a footer.
     */
    private void addGroupRanks(List<ForMatchScoreItem> items, MatchScoreRanksEntity.Data.StageRank stageRank) {
        if (stageRank.data.groupRankList == null) {
            return;
        }

        for (int i = 0; i < stageRank.data.groupRankList.size(); i++) {

            MatchScoreRanksEntity.GroupRank groupRank = stageRank.data.groupRankList.get(i);
            if (groupRank == null || groupRank.groupList == null) {
                continue;
            }
            // Reset for each group rank, so the first group of one rank never previews a colour
            // from another rank.
            String colorPre = "#2B2B2B";
            for (int j = 0; j < groupRank.groupList.size(); j++) {
                MatchScoreRanksEntity.GroupRank.Group group = groupRank.groupList.get(j);
                if (group == null || group.rankList == null) {
                    continue;
                }
                for (int k = 0; k < group.rankList.size(); k++) {

                    MatchScoreRanksEntity.GroupRankEntity entity = group.rankList.get(k);
                    if (entity == null) {
                        continue;
                    }

                    // Each group rank's header is the first entry of its first group. If that
                    // group or entry is null, the rank gets no header.
                    if (j == 0 && k == 0) {
                        //firstHeader = true
                        entity._bHeader = true;
                        entity._groupName = groupRank.groupName;
                    }

                    if (k == 0) {
                        //desc background color
                        if (!TextUtils.isEmpty(group.colorDescription) && !TextUtils.isEmpty(group.descriptionBackColor) && group.descriptionBackColor.length() == 7) {
                            entity._descBackgroundColor = group.descriptionBackColor;
                            entity._colorDesc = group.colorDescription;
                            entity._previewColor = colorPre;
                        }
                        colorPre = !TextUtils.isEmpty(entity.ranksColor) && entity.ranksColor.length() == 7 && ColorChecker.isHexColor(entity.ranksColor) ? entity.ranksColor : "#2B2B2B";

                        // _firstGroup and the stage name go only on the group rank at index 0 of
                        // this stage's groupRankList.
                        if (i == 0 && j == 0) {
                            entity._firstGroup = true;
                            if (stageRank.stage != null) {
                                entity._stageName = stageRank.stage.stageName;
                            }
                        }
                    }

                    // The footer is the last entry of the last group, and if that entry is null it
                    // is skipped, leaving the rank without a footer. The footer carries the ids
                    // stored by buildRankItems and the group id.
                    if (j == groupRank.groupList.size() - 1 && k == group.rankList.size() - 1) {

                        //lastFooter = true
                        entity._bFooter = true;
                        entity._groupName = groupRank.groupName;
                        entity._competitionId = competitionId;
                        entity._seasonId = seasonId;
                        entity._rankId = rankId;

                        entity._groupId = groupRank.groupId;
                        colorPre = "#2B2B2B";
                    }

                    items.add(entity);
                }
            }
        }
    }


    /**
     * promotion rank, rankTypeFlag = 3.
     * The first entry is marked as header and carries the stage name.
     */
    private void addPromotionRanks(List<ForMatchScoreItem> items, MatchScoreRanksEntity.Data.StageRank stageRank) {
        // The list's elements are added as rows themselves. The first one is flagged as header and
        // given the stage name when the stage is known.
        if (stageRank.data.promotionRankList == null || stageRank.data.promotionRankList.size() == 0) {
            return;
        }

        // first.header = true
        stageRank.data.promotionRankList.get(0)._bHeader = true;
        if (stageRank.stage != null) {
            stageRank.data.promotionRankList.get(0)._stageName = stageRank.stage.stageName;
        }


        items.addAll(stageRank.data.promotionRankList);
    }

    /**
     * adds the against rank h5 entry at the top
     */
    private void addAgainstRank(List<ForMatchScoreItem> items, MatchScoreRanksEntity.Data.StageRank stageRank) {
        // stageRank.data is non-null here, because buildStageItems skips stages without data.
        ForMatchScoreItem item = new ForMatchScoreItem();
        item._h5url = stageRank.data.againstRankUrl;
        item._competitionId = competitionId;
        item._seasonId = seasonId;
        item._rankId = rankId;
        items.add(0, item);
    }

    /**
     * group rank, each group rank preceded by its own header item
     */
    private void addGroupsWithHeaders(List<ForMatchScoreItem> items, MatchScoreRanksEntity.Data.StageRank stageRank) {
        // In this view each group rank gets a separate header row instead of a flagged entry,
        // carrying group name, area name and group id, and no footer is added.
        if (stageRank.data.groupRankList == null) {
            return;
        }

        for (int i = 0; i < stageRank.data.groupRankList.size(); i++) {
            MatchScoreRanksEntity.GroupRank groupRank = stageRank.data.groupRankList.get(i);
            if (groupRank == null || groupRank.groupList == null) {
                continue;
            }
            ForMatchScoreItem groupHeaderItem = new ForMatchScoreItem();
            groupHeaderItem._bHeader = true;
            groupHeaderItem._groupName = groupRank.groupName;
            groupHeaderItem._areaName = groupRank.areaName;
            groupHeaderItem._groupId = groupRank.groupId;
            // _firstGroup follows the index, so if the rank at index 0 is null or has no
            // groupList, no header is marked first.
            if (i == 0) {
                groupHeaderItem._firstGroup = true;
            }
            items.add(groupHeaderItem);
            String colorPre = "#2B2B2B";
            for (int j = 0; j < groupRank.groupList.size(); j++) {
                MatchScoreRanksEntity.GroupRank.Group group = groupRank.groupList.get(j);
                if (group == null || group.rankList == null) {
                    continue;
                }
                for (int k = 0; k < group.rankList.size(); k++) {
                    MatchScoreRanksEntity.GroupRankEntity entity = group.rankList.get(k);
                    if (entity == null) {
                        continue;
                    }

                    if (k == 0) {
                        //desc background color
                        if (!TextUtils.isEmpty(group.colorDescription) && !TextUtils.isEmpty(group.descriptionBackColor) && ColorChecker.isHexColor(group.descriptionBackColor)) {
                            entity._descBackgroundColor = group.descriptionBackColor;
                            entity._colorDesc = group.colorDescription;
                            entity._previewColor = colorPre;
                        }
                        colorPre = !TextUtils.isEmpty(entity.ranksColor) && ColorChecker.isHexColor(entity.ranksColor) ? entity.ranksColor : "#2B2B2B";
                    }

                    items.add(entity);
                }
            }
        }
    }
}
