/*
 * Team profile response with the club id, follow flag, transfer count text, base data, honors, ads
 * and transfers. As a FollowData it reports the team id as text, the flag, and a fixed type of 8.
 * InfoTeamBaseData and InfoTeamDataObjectResult copy its parts into their own models.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamDataData extends FollowData{

    public String clubId;

    public String transferSize;
    public int flag;
    public BaseDataBean baseData;
    public List<HonorListBean> honorList;
    public List<AdvInfosBean> advInfos;
    public List<TransferListBean> transferList;

    /**
     * Empty subclass of AdInfo that gives the ad list its own element type.
     */
    public static class AdvInfosBean extends AdInfo {
    }

    public static class BaseDataBean {

        public String email;
        public String homeGroundName;
        public int teamId;
        public String teamAddress;
        public String teamLogo;
        public String cityName;
        public String countryLogo;
        public String countryName;
        public String teamFullName;
        public String telephone;
        public String setupTime;
        public String teamShortName;

        public String teamEnName;
        public int venueCapacity;
    }

    public static class HonorListBean {
        public String competitionName;
        public List<HonorListEntity> seasonList;
    }

    /**
     * Non-static inner class, unlike the other nested types, so creating one outside this class
     * needs an InfoTeamDataData instance.
     */
    public class HonorListEntity{
        public String seasonName;
    }


    public static class TransferListBean {
        public String money;
        public int playerId;
        public String playerImg;
        public String playerName;

        public String fromTeamLogo;
        public String fromTeamName;
        public int    fromTeamId;
        public String toTeamLogo;
        public String toTeamName;
        public int    toTeamId;

        public String transFee;
        public String transFeeUnit;

        public String type;
        public String transferTypeName;//转会类型
        public String transferDate;
    }

    @Override
    public String getFollowId() {
        // Returns "" when baseData is absent; otherwise it returns the int id as text, so 56
        // becomes "56".
        return baseData == null ? "" : String.valueOf(baseData.teamId);
    }

    @Override
    public int getFollowType() {
        return 8;
    }

    @Override
    public int getFollowFlag() {
        return flag;
    }
}
