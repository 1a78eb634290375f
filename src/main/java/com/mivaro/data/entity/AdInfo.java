/*
 * Plain public fields filled from an answer; the int fields hold 0 until set.
 */
package com.mivaro.data.entity;

/**
 * An advertisement in an answer: its image, and where a tap goes (advJumpType 7 inner link,
 * 8 outer link, 10 native page).
 */
public class AdInfo {

    public String advImgUrl;
    public String advJumpUrl;
    public int advTabType;
    public int advJumpType;
}
