/*
 * One injury entry, copied from InfoPlayerData.InjuryList.
 */
package com.mivaro.data.entity;

public class InfoPlayerInjuryListData {

    public String injuryDesc;
    public String injuryDate;
    public String recoverDate;
    public String teamName;
    public String teamId;
    public String teamLogo;
    public String weeks;

    public InfoPlayerInjuryListData(InfoPlayerData.InjuryList entity) {
        this.injuryDesc = entity.injuryDesc;
        // Only the two dates become "" when null, so they are never null here. The description,
        // team fields and weeks keep any null from the source.
        if(entity.injuryDate==null){
            this.injuryDate = "";
        }else {
            this.injuryDate = entity.injuryDate;
        }
        if(entity.recoverDate==null){
            this.recoverDate = "";
        }else {
            this.recoverDate = entity.recoverDate;
        }
        this.teamName = entity.teamName;
        this.teamId = entity.teamId;
        this.teamLogo = entity.teamLogo;
        this.weeks = entity.weeks;
    }
}
