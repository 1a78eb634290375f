/*
 * The whole payload sits in data, an InfoPlayerData, beside retCode and retMsg.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

/**
 * Answer of InfoPlayerDataParam: the player's header, transfers, honours and injuries.
 */
public class InfoPlayerDataResult extends BaseResult {
    public InfoPlayerData data;
}
