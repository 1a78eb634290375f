/*
 * GET request description for the question action, holding a teamId and a clubId; unlike the other
 * params in this package it overrides neither getHost nor the ext flags.
 */
package com.mivaro.data.entity.param;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.mivaro.data.entity.CircleQuestionResult;

public class CircleQuestionParam extends JGetParams {
    public String teamId;
    public String clubId;

    @Override
    public String getAction() {
        return "/club/special/question";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return CircleQuestionResult.class;
    }
}
