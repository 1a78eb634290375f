/*
 * Player profile response made of base data plus lists of honors, injuries and transfers. Each
 * part has its own wrapper: InfoPlayerBaseData is built from BaseDataBean, InfoPlayerHonorListData
 * from HonorList, InfoPlayerInjuryListData from InjuryList and InfoPlayerTransferListData from
 * TransferList.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerData {

    public BaseDataBean baseData;
    public List<HonorList> honorList;
    public List<InjuryList> injuryList;
    public List<TransferList> transferList;

    public static class BaseDataBean {

        public String birthday;
        public String countryLogo;
        public String countryName;
        public String height;
        public String age;
        public String playerEnName;
        public String playerId;
        public String playerLogo;
        public String playerName;
        public String playerNum;
        /**
         * Both position and positionName are held here; InfoPlayerBaseData keeps only
         * positionName.
         */
        public String position;
        public int flag;
        public String positionName;
        public String teamId;
        public String teamLogo;
        public String teamName;
        public String weight;
    }

    public static class HonorList {

        public String competitionId;
        public String competitionName;
        public List<SeasonList> seasonList;

        /**
         * InfoPlayerHonorListData uses this type for its seasonList instead of its own nested
         * SeasonList.
         */
        public static class SeasonList {

            public String seasonId;
            public String seasonName;
        }
    }


    public static class InjuryList {

        public String injuryDate;
        public String recoverDate;
        public String injuryDesc;
        public String teamId;
        public String teamName;
        public String teamLogo;
        public String weeks;
    }

    public static class TransferList {

        public String inTeamId;
        public String inTeamName;
        public String inTeamLogo;
        public String outTeamId;
        public String outTeamName;
        public String outTeamLogo;
        public String transferDate;
        public String transferType;
        public String transferTypeName;
        public String transferFeeUnit;
        public String transferFee;
    }
}
