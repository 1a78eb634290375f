/*
 * Read-only entry of a batch answer, looked up by getUserLabel through its labelId.
 */
package com.mivaro.assembly.entity;

/**
 * One label's follow state in a batch answer: flag 1 followed, 2 not.
 */
public class UserLabelBean {
    private int flag;
    private String labelId;

    public int getFlag() {
        return flag;
    }

    public String getLabelId() {
        return labelId;
    }
}
