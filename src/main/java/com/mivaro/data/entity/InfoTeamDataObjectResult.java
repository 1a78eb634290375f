/*
 * Model for a team profile holding base data, honors and transfers taken from InfoTeamDataData.
 * Each honor entry and each transfer entry is built from one source bean. A transfer entry also
 * takes a transferSize string from its caller and replaces null text in five fields with "".
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamDataObjectResult {

    public InfoTeamBaseData baseData;
    public List<HonorListEntity> honerList;
    public List<TransferListBean> transferList;

    /**
     * Non-static inner class, so it is built through an outer instance, as in result.new
     * HonorListEntity(bean). Its seasonList is the source bean's list, not a copy.
     */
    public class HonorListEntity{
        public String competitionName;
        public List<InfoTeamDataData.HonorListEntity> seasonList;

        public HonorListEntity(InfoTeamDataData.HonorListBean entity) {
            this.competitionName = entity.competitionName;
            this.seasonList = entity.seasonList;
        }
    }


    public static class TransferListBean {
        public int playerId;
        public String playerImg;
        public String playerName;

        public String fromTeamLogo;
        public String fromTeamName;
        public int fromTeamId;
        public String toTeamLogo;
        public String toTeamName;
        public int toTeamId;

        public String transFee;
        public String transFeeUnit;
        public String type;
        public String transferTypeName;//转会类型
        public String transferDate;

        public String money;
        public String transferSize;

        public TransferListBean(InfoTeamDataData.TransferListBean entity, String transferSize) {
            this.fromTeamId = entity.fromTeamId;
            this.fromTeamLogo = entity.fromTeamLogo;
            this.fromTeamName = entity.fromTeamName;
            this.money = entity.money;
            this.playerId  = entity.playerId;
            this.playerImg = entity.playerImg;
            this.playerName = entity.playerName;
            this.toTeamId = entity.toTeamId;
            this.toTeamLogo = entity.toTeamLogo;
            // toTeamName is assigned twice; the null check below sets its final value.
            this.toTeamName = entity.toTeamName;
            this.transferSize = transferSize;
            // These five fields become "" when null: toTeamName, transferTypeName, transFee,
            // transFeeUnit and transferDate. For example, a missing fee gives transFee "". Names,
            // logos, money and type keep any null.
            if(entity.toTeamName==null){
                this.toTeamName = "";
            }else {
                this.toTeamName = entity.toTeamName;
            }
            if(entity.transferTypeName==null){
                this.transferTypeName = "";
            }else {
                this.transferTypeName = entity.transferTypeName;
            }
            this.type = entity.type;
            if(entity.transFee==null){
                this.transFee = "";
            }else {
                this.transFee = entity.transFee;
            }
            if(entity.transFeeUnit==null){
                this.transFeeUnit = "";
            }else {
                this.transFeeUnit = entity.transFeeUnit;
            }

            if(entity.transferDate==null){
                this.transferDate = "";
            }else {
                this.transferDate = entity.transferDate;
            }
        }
    }
}
