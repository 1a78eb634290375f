/*
 * Plain holder with no checks; the caller decides which fields a share reads.
 */
package com.mivaro.sports.modulepublic.bean;

/**
 * What is shared: a link (url, title, content, icon) or an image (imgsBytes).
 */
public class ShareEntity {
    public String url;
    public String title;
    public String content;
    public String icon;
    public byte[] imgsBytes;
}
