package com.mivaro.data.common;

/**
 * 页面常量
 */
public class DataMatchPageConstants {
    /**
     * 数据模块-数据赛事页-
     */
    public static final String DATA_MATCH_PAGE_TITLE = "数据模块-数据赛事页-";
}
