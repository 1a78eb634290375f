/*
 * Fixes the method to Request.Method.POST; the host, action and result class stay with each
 * subclass.
 */
package com.android.volley.pojos.params;

import com.android.volley.Request;

/**
 * A POST request: the values go in the form body.
 */
public abstract class JPostParams extends IParams {

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
