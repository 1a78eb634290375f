/*
 * Callback for one request: it receives either the parsed answer or the Volley error, and supplies
 * the context the request runs for.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

public interface ICallBackData {

    void resolveResultData(IResult result);

    void onRequestError(VolleyError error);

    Context getContext();
}
