/*
 * Hosts a single DataFragment built with newInstance(true): onCreate forwards any intent extras to
 * it as arguments and adds it to R.id.container.
 */
package com.mivaro.data.logic.activity;

import android.os.Bundle;

import com.pp.sports.utils.StatusBarUtils;
import com.mivaro.data.R;
import com.mivaro.data.logic.fragment.DataFragment;
import com.mivaro.sports.modulepublic.base.BaseActivity;

public class DataActivity extends BaseActivity {


    private DataFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarTranslucent(this);
        setContentView(R.layout.activity_main_data);
        fragment = DataFragment.newInstance(true);
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost that the transaction may be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();


    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Always false for this standalone screen.
     */
    public boolean isEmbedded() {
        return false;
    }


}
