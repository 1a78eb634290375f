/*
 * isExist is compared as the text "1", not as a number; url, typeId and topList describe the card.
 */
package com.mivaro.data.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * Answer of CircleQuestionParam: the team's quiz card, shown when isExist is "1".
 */
public class CircleQuestionResult extends BaseResult {

    public Data data;

    public static class Data {
        public String isExist;
        public String url;
        public String typeId;
        public List<CircleQuestEntity> topList;
    }
}
