/*
 * Fixes the method to GET and the host to CommonConstants.DEFAULT_HOST; subclasses supply only the
 * action, the result class and the fields.
 */
package com.android.volley.pojos.params;

import com.android.volley.Request;
import com.mivaro.sports.modulepublic.common.CommonConstants;

/**
 * A GET request: the values go in the query.
 */
public abstract class JGetParams extends IParams {

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    /**
     * The default host, for params that name none.
     */
    @Override
    public String getHost() {
        return CommonConstants.DEFAULT_HOST;
    }
}
