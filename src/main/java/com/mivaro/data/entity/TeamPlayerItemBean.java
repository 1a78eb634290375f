/*
 * Two plain strings: itemCode and the readable itemName.
 */
package com.mivaro.data.entity;

/**
 * A rank item of the player or team rank pages: its code and name.
 */
public class TeamPlayerItemBean {

    public String itemCode;
    public String itemName;
}
