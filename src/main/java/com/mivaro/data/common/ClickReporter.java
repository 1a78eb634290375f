/*
 * Sends one click statistic for a news item on a team or player homepage. The constructor stores
 * the type code, item id, context and page title. track and reportClick then choose the event by
 * comparing that type with the codes in StatConstants.
 */
package com.mivaro.data.common;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.mivaro.sports.modulepublic.statistics.ActionLogger;

/**
 * 点击上报
 */
public class ClickReporter {
    private String type;
    private String newsId;
    private Context context;
    private String pageTitle;

    public ClickReporter(String type, String newsId, Context context, String pageTitle) {
        this.type = type;
        this.newsId = newsId;
        this.context = context;
        this.pageTitle = pageTitle;
    }

    public void track() {
        reportClick();
    }

    public void reportClick() {
        Log.e(TAG, "类型=" + type);
        // Only the team and player codes report anything, and any other type is just logged. The
        // id is wrapped as JSON, so "123" becomes {"newsid":"123"}.
        if (type.equals(StatConstants.TEAM_TYPE_CODE)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("newsid", newsId);
            ActionLogger.onClickEvent("60000028", "pgtitle=数据模块-球队主页-" + pageTitle, jsonObject.toString(), context);
        } else if (type.equals(StatConstants.PLAYER_TYPE_CODE)) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("newsid", newsId);
            ActionLogger.onClickEvent("60000035", "pgtitle=数据模块-球员主页-" + pageTitle, jsonObject.toString(), context);
        }
    }

    public static String TAG = "Zhyy_点击";
}
