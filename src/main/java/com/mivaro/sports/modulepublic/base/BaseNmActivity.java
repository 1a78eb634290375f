/*
 * Base for activities that build themselves in a fixed order during onCreate, through hooks that
 * subclasses fill in.
 */
package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;

import com.android.volley.pojos.params.IParams;
import com.mivaro.sports.modulepublic.network.HttpRequestClient;

/**
 * A page built in steps by initialize(): onInitBundle() reads the saved state, the layout of
 * getLayoutId() is set (BaseActivity then runs initView() and initData()), initViews() builds the
 * page and onLoadData() loads it.
 */
public abstract class BaseNmActivity extends BaseActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
    }

    /**
     * The order matters: onInitBundle() runs before any view exists, so the state it restores is
     * ready for initView(), initData() and initViews(); savedInstanceState is null on a first
     * launch.
     */
    protected void initialize(Bundle savedInstanceState) {
        onInitBundle(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        onLoadData();
    }

    protected void onInitBundle(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void onLoadData() {
    }

    /**
     * requestData, with the loading indicator shown or not.
     */
    protected void requestDataWithLoading(IParams params, boolean showLoading) {
        // Uses the same callbacks as requestData(): the answer reaches this activity's
        // resolveResultData() or onRequestError().
        new HttpRequestClient(this, showLoading).execute(params);
    }
}
