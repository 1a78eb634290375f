package com.mivaro.assembly.entity;

/**
 * One label's follow state in a batch answer: flag 1 followed, 2 not.
 */
public class UserLabelBean {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
