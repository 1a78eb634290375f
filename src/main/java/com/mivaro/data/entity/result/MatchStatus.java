/*
 * Holds match status codes as the strings "0" to "6". Because they are strings, they are compared
 * with equals, not as numbers.
 */
package com.mivaro.data.entity.result;

public class MatchStatus {
    /**
     * 0 未开始
     * 1 进行中
     * 2 已结束
     * 3状态待定
     * 4延赛
     * 5中断
     * 6取消
     */
    public static final String UNSTART = "0";
    public static final String IN_PLAY = "1";
    public static final String OVER = "2";
    public static final String UNCERTAIN = "3";
    public static final String POSTPONE = "4";
    public static final String STOP = "5";
    public static final String CANCEL = "6";
}
