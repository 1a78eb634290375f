/*
 * Follow state of one label: a flag, an id and a type, behind plain accessors.
 */
package com.mivaro.data.entity;

public class InfoTeamListAttentionEntity {
    public int flag;

    public String labelId;

    public int labelType;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /**
     * Formats all three fields with the id in single quotes. For example, flag 1, id "42" and type
     * 3 give InfoTeamListAttentionEntity{flag=1, labelId='42', labelType=3}.
     */
    @Override
    public String toString() {
        return "InfoTeamListAttentionEntity{" +
                "flag=" + flag +
                ", labelId='" + labelId + '\'' +
                ", labelType=" + labelType +
                '}';
    }
}
