/*
 * Flattened copy of a player's base profile, built from InfoPlayerData.BaseDataBean with each
 * field assigned directly from the bean; a null entity throws.
 */
package com.mivaro.data.entity;

public class InfoPlayerBaseData {

    public String birthday;
    public String countryLogo;
    public String countryName;
    public String height;
    public String playerEnName;
    public String playerId;
    public String playerLogo;
    public String playerName;
    public String playerNum;
    public String position;
    public String teamId;
    public String teamName;
    public String weight;
    public String age;

    public InfoPlayerBaseData(InfoPlayerData.BaseDataBean entity) {
        this.birthday = entity.birthday;
        this.countryLogo = entity.countryLogo;
        this.countryName = entity.countryName;
        this.height = entity.height;
        this.playerEnName = entity.playerEnName;
        this.playerId = entity.playerId;
        this.playerLogo = entity.playerLogo;
        this.playerName = entity.playerName;
        this.playerNum = entity.playerNum;
        // position takes the bean's positionName, not its position field. The bean's flag and
        // teamLogo are not carried over.
        this.position = entity.positionName;
        this.teamId = entity.teamId;
        this.teamName = entity.teamName;
        this.weight = entity.weight;
        this.age = entity.age;
    }
}
