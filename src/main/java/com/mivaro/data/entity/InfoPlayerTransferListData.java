/*
 * One player transfer entry, copied field by field from InfoPlayerData.TransferList, with
 * InfoPlayerDataObjectResult as its parent class.
 */
package com.mivaro.data.entity;

public class InfoPlayerTransferListData extends InfoPlayerDataObjectResult {

    public String transferDate;
    public String transferType;
    public String transferTypeName;
    public String inTeamId;
    public String inTeamName;
    public String inTeamLogo;
    public String outTeamId;
    public String outTeamName;
    public String outTeamLogo;
    public String transferFee;
    public String transferFeeUnit;

    /**
     * Unlike InfoPlayerInjuryListData and InfoTeamDataObjectResult.TransferListBean, this replaces
     * no null with "", so every null in the source stays null here. A null entity throws.
     */
    public InfoPlayerTransferListData(InfoPlayerData.TransferList entity) {
        this.transferDate = entity.transferDate;
        this.transferType = entity.transferType;
        this.transferTypeName = entity.transferTypeName;
        this.inTeamId = entity.inTeamId;
        this.inTeamName = entity.inTeamName;
        this.inTeamLogo = entity.inTeamLogo;
        this.outTeamId = entity.outTeamId;
        this.outTeamName = entity.outTeamName;
        this.outTeamLogo = entity.outTeamLogo;
        this.transferFee = entity.transferFee;
        this.transferFeeUnit = entity.transferFeeUnit;
    }
}
