/*
 * Keeps the basketball schedule loaded so far as a list of days and grows it page by page, joining
 * two pages that meet on the same local date, then flattens the days into one list of matches.
 * buildItems runs mergeSchedule and then flattenToItems, and the schedules field is the only state
 * kept between calls.
 */
package com.mivaro.data.logic.matchdata;

import android.text.TextUtils;

import com.mivaro.data.entity.result.BasketballScheduleResult;

import java.util.ArrayList;
import java.util.List;

public class BasketballScheduleProcessor{

     // current schedule list
    private List<BasketballScheduleResult.OneDayListEntity> schedules = new ArrayList<>();

    public BasketballScheduleProcessor() {

    }

    public List<BasketballScheduleResult.BaseItem> buildItems(BasketballScheduleResult result, boolean refresh, String orderByAsc) {
        return flattenToItems(mergeSchedule(result, refresh, orderByAsc));
    }

    /**
     * A refresh or an empty store replaces every day with the page. Otherwise the page must hold
     * at least one day, because both ends are read by index.
     */
    public List<BasketballScheduleResult.OneDayListEntity> mergeSchedule(BasketballScheduleResult result, boolean refresh, String orderByAsc) {
        //refresh
        if (refresh || schedules.size() == 0) {
            schedules.clear();
            schedules.addAll(result.data.scheduleList);
            return schedules;
        }

        // "0" puts the page in front of the stored days; any other value, null included, appends
        // it. Example: stored [D3, D4] and page [D1, D3] with "0": the page's D3 gets its own
        // matches followed by the stored D3's, the stored D3 is dropped, and the result is [D1,
        // D3, D4].
        if ("0".equals(orderByAsc)) {
            List<BasketballScheduleResult.OneDayListEntity> newSchedules = result.data.scheduleList;
            if (TextUtils.equals(newSchedules.get(newSchedules.size() - 1).localDate, schedules.get(0).localDate)) {
                //merge
                if (newSchedules.get(newSchedules.size() - 1).list == null) {
                    newSchedules.get(newSchedules.size() - 1).list = schedules.get(0).list;
                } else {
                    newSchedules.get(newSchedules.size() - 1).list.addAll(schedules.get(0).list);
                }
                schedules.remove(0);
            }
            newSchedules.addAll(schedules);
            // From here the field refers to the response's own list.
            schedules = newSchedules;
            return schedules;
        } else {
            List<BasketballScheduleResult.OneDayListEntity> newSchedules = result.data.scheduleList;
            if (TextUtils.equals(newSchedules.get(0).localDate, schedules.get(schedules.size() - 1).localDate)) {
                //merge
                if (schedules.get(schedules.size() - 1).list == null) {
                    schedules.get(schedules.size() - 1).list = newSchedules.get(0).list;
                } else {
                    schedules.get(schedules.size() - 1).list.addAll(newSchedules.get(0).list);
                }
                newSchedules.remove(0);
            }
            schedules.addAll(newSchedules);
            return schedules;
        }
    }


    public List<BasketballScheduleResult.BaseItem> flattenToItems(List<BasketballScheduleResult.OneDayListEntity> schedules) {
        List<BasketballScheduleResult.BaseItem> items = new ArrayList<>();

        if (schedules != null) {
            for (BasketballScheduleResult.OneDayListEntity day : schedules) {

                BasketballScheduleResult.MatchDateEntity date = new BasketballScheduleResult.MatchDateEntity();
                date.month = TextUtils.isEmpty(day.month) ? "" : day.month;
                date.day = TextUtils.isEmpty(day.day) ? "" : day.day;
                date.week = TextUtils.isEmpty(day.week) ? "" : day.week;
                date.localDate = TextUtils.isEmpty(day.localDate) ? "" : day.localDate;
                // Days with no matches add no rows.
                if (day.list == null || day.list.size() < 1) {
                    continue;
                }
                for (BasketballScheduleResult.MatchEntityItem e : day.list) {
                    e.date = date;
                }
                // A mark set by an earlier call stays on its item, and clearLastDayFlag removes it
                // across two item lists.
                day.list.get(day.list.size() - 1).isThisDayLast = true;

                items.addAll(day.list);
            }
        }
        return items;
    }

    /**
     * Example: the old items end with a match dated D5 and the new items start on D5, so the old
     * last item is unmarked and the day's end mark stays only in the new items. The date must be
     * set on both end items, as flattenToItems does.
     */
    public void clearLastDayFlag(List<BasketballScheduleResult.BaseItem> oldItems, List<BasketballScheduleResult.BaseItem> newItems) {
        boolean oldValid = oldItems != null && oldItems.size() > 0;
        boolean newValid = newItems != null && newItems.size() > 0;
        if (oldValid && newValid) {
            String oldLastLocalDate = oldItems.get(oldItems.size() - 1).date.localDate;
            String newFirstLocalDate = newItems.get(0).date.localDate;
            if (TextUtils.equals(oldLastLocalDate, newFirstLocalDate)) {
                oldItems.get(oldItems.size() - 1).isThisDayLast = false;
            }
        }
    }
}
