/*
 * target chooses how link is opened; both are plain strings.
 */
package com.mivaro.data.entity;

/**
 * Where a tap routes: the link and its target ("innerlink", "outlink", "native").
 */
public class NewsActionModel {

    public String target;
    public String link;
}
