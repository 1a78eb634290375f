/*
 * Reports an exposure statistic for a news item in the team or player dynamic feed, taking the
 * event id and page title from StatConstants according to the stored type code.
 */
package com.mivaro.data.common;

import android.content.Context;
import android.util.Log;

import com.mivaro.sports.modulepublic.statistics.ActionLogger;

public class ExposureReporter {
    private String type;
    private String newsId;
    private Context context;

    public ExposureReporter(String type, String newsId, Context context) {
        this.type = type;
        this.newsId = newsId;
        this.context = context;
    }

    public void track() {
        reportExposure();
    }

    private void reportExposure() {
        Log.e(TAG, "类型=" + type);
        // Unlike ClickReporter, this passes the item id as is rather than wrapped in JSON, and any
        // other type sends nothing.
        if (type.equals(StatConstants.TEAM_TYPE_CODE)) {//球队
            ActionLogger.onExposureEvent(StatConstants.TEAM_DYNAMIC_EXPOSURE_ID, StatConstants.TEAM_DYNAMIC_PAGE_TITLE, newsId, context);
        } else if (type.equals(StatConstants.PLAYER_TYPE_CODE)) {//球员
            ActionLogger.onExposureEvent(StatConstants.PLAYER_DYNAMIC_EXPOSURE_ID, StatConstants.PLAYER_DYNAMIC_PAGE_TITLE, newsId, context);
        }
    }

    public static String TAG = "Zhyy_曝光";
}
