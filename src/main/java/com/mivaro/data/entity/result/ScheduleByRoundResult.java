/*
 * Response model whose data holds one round's matches as BattleDetailsBean items, read and written
 * through getList and setList. getList returns null when no list was set.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class ScheduleByRoundResult extends BaseResult {

    public DataBean data;

    public static class DataBean{
        private List<BattleDetailsBean> scheduleList;
        public List<BattleDetailsBean> getList() {
            return scheduleList;
        }

        public void setList(List<BattleDetailsBean> list) {
            this.scheduleList = list;
        }


    }
}
