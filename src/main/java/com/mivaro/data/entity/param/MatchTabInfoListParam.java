/*
 * GET request description with no fields of its own: fixed action path on ServerUrls.baseUrl,
 * MatchTabInfoListResult as result class and both ext flags true, so instances differ only in what
 * JGetParams itself holds.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ServerUrls;
import com.mivaro.data.entity.result.MatchTabInfoListResult;

/**
 * 请求数据频道顶部tab栏接口
 */
public class MatchTabInfoListParam extends JGetParams {

    @Override
    public String getAction() {
        return "/client/dataChannel/competitionTab/competitionTabInfoListGet.htm";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return MatchTabInfoListResult.class;
    }

    @Override
    public String getHost() {
        return ServerUrls.baseUrl;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }
}
