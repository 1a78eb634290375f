/*
 * Holds one label as sent in a follow request and as stored in the local follow table;
 * GeneralInterfaceManager copies each field into both the request params and the table row.
 */
package com.mivaro.assembly.entity;

/**
 * A team or player to follow: its id, name, logo and label type (8 team, 9 player).
 */
public class AssemblyLabelBean {
    /**
     * labelId is the table's primary key, so storing a label twice replaces its row.
     */
    private String labelId;
    private String labelName;
    private String labelLogo;
    private int labelType;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelLogo() {
        return labelLogo;
    }

    public void setLabelLogo(String labelLogo) {
        this.labelLogo = labelLogo;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }
}
