/*
 * Filled in by GeneralInterfaceManager rather than parsed: retCode and retMsg come from the
 * server's BaseResult, and flag and labelId come from the request, so listeners learn which label
 * changed.
 */
package com.mivaro.assembly.entity;

import com.android.volley.request.BaseResult;

/**
 * The server's answer to a follow (flag 1) or unfollow (flag 2) of the label labelId, posted on
 * RxBus "type_assembly_do_attention".
 */
public class ReceiveAttentionData extends BaseResult {
    private int flag;
    private String labelId;

    public String getRetCode() {
        return retCode;
    }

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
}
