package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * A GET request: the values go in the query.
 */
public abstract class JGetParams extends IParams {

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
