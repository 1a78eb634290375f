/*
 * Base for the module's activities, which run their own view and data setup whenever a layout is
 * set by id and receive their network answers as callbacks.
 */
package com.mivaro.sports.modulepublic.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.android.volley.pojos.params.IParams;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;

/**
 * The module's activities: initView() and initData() run once the content view is set, and
 * requestData() answers to resolveResultData() or onRequestError().
 */
public class BaseActivity extends AppCompatActivity implements ICallBackData {

    /**
     * Every call with a layout id runs initView() and initData() again after the layout is in
     * place, so a second call builds the page twice.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Whether the page may be closed by a swipe; the pages that must not say false.
     */
    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Sends without a loading indicator; the answer comes back to this activity's
     * resolveResultData() or onRequestError(), which stay empty until a subclass overrides them.
     */
    protected void requestData(IParams params) {
        new HttpRequestClient(this).execute(params);
    }

    @Override
    public void resolveResultData(IResult result) {
    }

    @Override
    public void onRequestError(VolleyError error) {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
