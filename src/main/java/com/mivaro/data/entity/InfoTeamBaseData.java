/*
 * Flattened team profile built from InfoTeamDataData. It combines that object's clubId and follow
 * flag with the fields of its nested baseData.
 */
package com.mivaro.data.entity;

public class InfoTeamBaseData {
    /**
     * Copied from InfoTeamDataData.flag, the same value its getFollowFlag returns.
     */
    public int flag;
    public String address;
    public int venueCapacity;
    public String setupTime;
    public String teamEnName;
    public String teamLogo;
    public String teamName;

    public String telephone;
    public  String venueName;

    public String cityName;
    public String clubId;
    public int teamId;
    public String teamShortName;

    public String countryLogo;
    public String countryName;

    public String email;

    public InfoTeamBaseData(InfoTeamDataData entity) {
        this.clubId = entity.clubId;
        this.flag = entity.flag;
        // Without baseData only clubId and flag are set, and the rest stay null or 0. Three fields
        // are renamed on copy: teamFullName becomes teamName, teamAddress becomes address, and
        // homeGroundName becomes venueName.
        if(entity.baseData!=null) {
            this.teamEnName = entity.baseData.teamEnName;//球队英文名
            this.teamLogo = entity.baseData.teamLogo;//队徽
            this.teamName = entity.baseData.teamFullName;//球队名
            this.address = entity.baseData.teamAddress;//所在地
            this.venueCapacity = entity.baseData.venueCapacity;//球场容纳量
            this.setupTime = entity.baseData.setupTime;//成立时间
            this.telephone = entity.baseData.telephone;//联系方式
            this.venueName = entity.baseData.homeGroundName;//主场名称
            this.cityName = entity.baseData.cityName;
            this.teamId = entity.baseData.teamId;
            this.countryLogo = entity.baseData.countryLogo;
            this.countryName = entity.baseData.countryName;
            this.email = entity.baseData.email;
            this.teamShortName = entity.baseData.teamShortName;
        }
    }
}
