package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.common.ApiUrls2;
import com.mivaro.data.entity.InfoTeamListAttentionModel;

import java.util.List;

/**
 * Batch form of the AttentionParam query: one POST carries the whole userLabelList instead of a
 * single labelId and labelType.
 */
public class MyTeamListAttentionParam extends JPostParams{

    public List<InfoTeamListParam> userLabelList;

    @Override
    public String getAction() {
        return "/batchQueryTeamPlayerFollow.do";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return InfoTeamListAttentionModel.class;
    }

    @Override
    public String getHost() {
        return ApiUrls2.SNSIS_CLIENT_URL;
    }

}
