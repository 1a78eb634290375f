/*
 * Response model for the competition round endpoint. data carries ad info, the list of rounds and
 * the schedule of matches. The getters return the stored lists as they are, so either may be null
 * if never set.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;
import com.mivaro.data.entity.AdInfo;

import java.util.List;

public class ScheduleResult extends BaseResult{


    public DataBean data;

    public static class DataBean{

        public AdInfo advInfo;
        private List<ScheduleRoundBean> roundIdList;
        private List<BattleDetailsBean> scheduleList;

        public List<ScheduleRoundBean> getRoundIdList() {
            return roundIdList;
        }

        public void setRoundIdList(List<ScheduleRoundBean> roundIdList) {
            this.roundIdList = roundIdList;
        }


        public List<BattleDetailsBean> getSchedulelist() {
            return scheduleList;
        }

        public void setSchedulelist(List<BattleDetailsBean> list) {
            this.scheduleList = list;
        }


    }




}
