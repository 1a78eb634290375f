/*
 * Response model for match tabs. data.list holds tab groups, each with an index, type id, type
 * name and a list of competitions. Every nested class implements Serializable, which Java
 * serialization requires of each object in the tree.
 */
package com.mivaro.data.entity.result;

import com.android.volley.request.BaseResult;

import java.io.Serializable;
import java.util.List;

public class MatchTabInfoListResult extends BaseResult implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable{
        public List<ListBean> list;

        public static class ListBean implements Serializable{

            public int indexs;
            public int typeId;
            public String typeName;
            public List<CompetitionListBean> competitionList;

            public static class CompetitionListBean implements Serializable{

                public int indexs;
                public int id;
                public String name;
                public String shortName;
                public String nameEn;
                public String shortNameEn;
                public int matchType;
                public int status;

                /**
                 * CompetitionListBean keeps both id and competitionId as separate ints. Its
                 * sportItemId is a String, while typeId, matchType, status and hotFlag are ints.
                 */
                public int competitionId;

                public int typeId;
                public String typeName;
                public String sportItemId;

                public int hotFlag;
                public String createDttm;
                public String updateDttm;

            }
        }
    }
}
