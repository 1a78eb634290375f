/*
 * Carries the follow state of several labels; getUserLabel finds one label by a linear scan of
 * userLabelList.
 */
package com.mivaro.assembly.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

/**
 * RxBus "type_assembly_qry_attention": the follow state of several labels.
 */
public class ReceiveBatchAttentionData extends BaseResult {
    private List<UserLabelBean> userLabelList;

    public String getRetCode() {
        return retCode;
    }

    public List<UserLabelBean> getUserLabelList() {
        return userLabelList;
    }

    /**
     * The entry of the label labelId, or null when the answer has none.
     */
    public UserLabelBean getUserLabel(String labelId) {
        // The first entry with a matching id wins; a null labelId matches nothing and yields null.
        for (UserLabelBean label : userLabelList) {
            if (labelId != null && labelId.equals(label.getLabelId())) {
                return label;
            }
        }
        return null;
    }
}
