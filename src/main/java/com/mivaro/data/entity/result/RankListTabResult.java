/*
 * Response model for rank list tabs. It extends IResult directly and declares its own retCode,
 * retMsg and data fields. data holds an instruction text, the competition's seasons and the rank
 * tab groups, each group listing rank ids and names under a rankFlag.
 */
package com.mivaro.data.entity.result;

import com.android.volley.pojos.result.IResult;

import java.io.Serializable;
import java.util.List;

public class RankListTabResult extends IResult implements Serializable {


    public String                      retCode;
    public String                      retMsg;
    public DataBean                    data;


    public static class DataBean {

        public String                          instruction;
        public List<SeasonListBean>            seasonList;

        public List<PositionListBeanX>         positionList;


        /**
         * Holds both id and seasonId as ints, beside season and seasonShortName texts.
         * RankListTabParam sends seasonId as a String in its path.
         */
        public static class SeasonListBean {

            public int          id;
            public String       createDttm;
            public String       updateDttm;
            public int          competitionId;
            public String       season;
            public int          seasonId;
            public String       seasonShortName;
            public int          position1;
            public int          position2;
            public int          hostFlag;
            public int          realFlag;
            public String       instruction;

        }


        public static class PositionListBeanX {


            public String       rankFlag;
            /**
             * scorePosition starts at 0 when the reply gives no value.
             */
            public int          scorePosition           = 0;
            public List<PositionListBean> rankList;

            public static class PositionListBean {
                public String       rankId;
                public String       rankName;


            }

        }

    }
}
