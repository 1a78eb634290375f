/*
 * Asks whether a label is followed and is answered by AttentionParamModel. getParams sends labelId
 * and labelType as form values, with labelType as its decimal text.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.AttentionParamModel;

/**
 * POST to the follow-query endpoint. There is no getExtFlag or getExtFlag2 override, so the
 * JPostParams values apply.
 */
public class AttentionParam extends JPostParams {
    // 标签ID
    public String labelId;
    // 标签类型
    public int labelType;

    @Override
    public String getAction() {
        return "/queryTeamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return AttentionParamModel.class;
    }

    @Override
    public String getHost() {
        // Overrides the host with ApiUrls2.SNSIS_CLIENT_URL, since JPostParams names none.
        return ApiUrls2.SNSIS_CLIENT_URL;
    }
}
