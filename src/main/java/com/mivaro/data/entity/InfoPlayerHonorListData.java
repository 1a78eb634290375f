/*
 * Honor entry for one competition, copied from InfoPlayerData.HonorList.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerHonorListData {

    public String competitionId;
    public String competitionName;
    public List<InfoPlayerData.HonorList.SeasonList> seasonList;

    public InfoPlayerHonorListData(InfoPlayerData.HonorList entity) {
        this.competitionId = entity.competitionId;
        this.competitionName = entity.competitionName;
        // The season list is shared with the source bean. Its elements are the source's SeasonList
        // type, not the nested one below.
        this.seasonList = entity.seasonList;
    }

    public static class SeasonList {

        public String seasonId;
        public String seasonName;
    }
}
