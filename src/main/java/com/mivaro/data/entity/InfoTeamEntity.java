/*
 * News item in a team's content feed: cover, title, creation time fields, comment count, content
 * type, pictures and counts, video duration and a version timestamp. The fields are public and
 * most also have plain getters and setters, so both paths read and write the same value.
 * newsCreateTime, newsCreateTimeTemp, nowTimeTemp and vedioId have no accessors.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoTeamEntity {

    public String contentCover;

    public String contentTitle;

    public String newsCreateTime;
    public String newsCreateTimeTemp;
    public String nowTimeTemp;

    public int commentNum;
    public String contentId;
    public int contentType;
    public List<PicCollection> picCollection;
    public int picCount;
    public int totalCount;
    public String videoTime;
    public String vedioId;
    public String versionTimestamp;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContentCover(){
        return contentCover;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public List<PicCollection> getPicCollection() {
        return picCollection;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setPicCollection(List<PicCollection> picCollection) {
        this.picCollection = picCollection;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVersionTimestamp() {
        return versionTimestamp;
    }

    public void setVersionTimestamp(String versionTimestamp) {
        this.versionTimestamp = versionTimestamp;
    }

    /**
     * Non-static inner class with public fields, so creating one outside this class needs an
     * InfoTeamEntity instance, as in entity.new PicCollection(). It has the same shape as
     * InfoPlayerEntity.PicCollection but is a separate type, so one cannot be assigned to the
     * other.
     */
    public class PicCollection{

        public int gifFlag;
        public String picUrl;


    }


}
