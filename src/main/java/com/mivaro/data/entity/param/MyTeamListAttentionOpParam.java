/*
 * POST request description on ApiUrls2.SNSIS_CLIENT_URL for the teamPlayerFollow action, with
 * InfoTeamListAttentionOpModel as result class; it keeps the inherited ext flags.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamListAttentionOpModel;

public class MyTeamListAttentionOpParam extends JPostParams {
    // 操作
    public int type;
    // 标签ID
    public String labelId;
    // 标签名
    public String labelName;
    // 标签logo地址
    public String labelLogo;
    // 标签类型
    public int labelType;

    @Override
    public String getAction() {
        return "/teamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListAttentionOpModel.class;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SNSIS_CLIENT_URL;
    }
}
