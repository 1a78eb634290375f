package com.zalnera.module.login.utils;

import com.android.volley.pojos.params.IParams;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;

/**
 * Stand-in for the sign-in module's CallbackRequest: the same request as HttpRequestClient.execute,
 * to which it hands on.
 */
public class CallbackRequest {

    private final ICallBackData callBack;

    public CallbackRequest(ICallBackData callBack) {
        this.callBack = callBack;
    }

    public void request(IParams params) {
        new HttpRequestClient(callBack).execute(params);
    }
}
