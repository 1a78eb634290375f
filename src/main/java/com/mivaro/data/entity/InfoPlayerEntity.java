/*
 * News item in a player's content feed: cover, title, comment count, content type, pictures,
 * picture and total counts, and video duration. Most fields are private behind plain getters and
 * setters, but newsCreateTime and vedioId are public and have no accessors. getPicCollection
 * returns the stored list itself, so changes made through it show in the entity.
 */
package com.mivaro.data.entity;

import java.util.List;

public class InfoPlayerEntity {
    public String newsCreateTime;

    private int commentNum;
    private String contentCover;
    private String contentId;
    private String contentTitle;
    private int contentType;
    private List<PicCollection> picCollection;
    private int picCount;
    private int totalCount;
    private String videoTime;
    public String vedioId;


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
     * Stores the caller's list itself rather than a copy.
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

    /**
     * Non-static inner class, so creating one outside this class needs an InfoPlayerEntity
     * instance, as in entity.new PicCollection(). Each instance holds one picture URL and its gif
     * flag.
     */
    public class PicCollection{

        private int gifFlag;
        private String picUrl;

        public int getGifFlag() {
            return gifFlag;
        }

        public void setGifFlag(int gifFlag) {
            this.gifFlag = gifFlag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }


}
