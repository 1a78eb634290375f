/*
 * Builds its screen in code: a RecyclerView with a vertical LinearLayoutManager that shows the
 * groups from the intent through MatchGroupAdapter.
 */
package com.mivaro.data.logic.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mivaro.data.entity.result.MatchTabInfoListResult;
import com.mivaro.data.logic.adapter.MatchGroupAdapter;
import com.mivaro.sports.modulepublic.base.BaseActivity;

import java.util.List;

/**
 * All competitions by group (extra "data"); a tap returns result 10001 with the tab "index".
 */
public class MatchListActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked, so an extra of the wrong element type fails only when the list's
        // items are read.
        List<MatchTabInfoListResult.DataBean.ListBean> groups =
                (List<MatchTabInfoListResult.DataBean.ListBean>) getIntent().getSerializableExtra("data");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without the extra, the list is shown with no adapter and stays empty rather than
        // failing.
        if (groups != null) {
            recyclerView.setAdapter(new MatchGroupAdapter(this, groups));
        }
        setContentView(recyclerView);
    }
}
