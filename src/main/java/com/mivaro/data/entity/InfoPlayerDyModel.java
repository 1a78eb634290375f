/*
 * data is the list itself, one InfoPlayerEntity per news item.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Answer of MyPlayerParam: a page of the player's news, newest first.
 */
public class InfoPlayerDyModel extends BaseResult {
    public List<InfoPlayerEntity> data;
}
