/*
 * Answer types extend this, so any answer can be cast to BaseResult to read its status.
 */
package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

/**
 * The common head of every answer: retCode "0" is success, retMsg the server's message.
 */
public class BaseResult extends IResult {
    public String retCode;
    public String retMsg;
}
