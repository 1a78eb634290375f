/*
 * Adapter for a mixed list of InfoPlayerListData items: the constructor registers four item view
 * delegates (value, radar, foot and similar player) with the MultiItemAdapter base, passing the
 * context to the three that take one, and isShowSelector turns the selector off.
 */
package com.mivaro.data.logic.fragment;

import android.content.Context;

import com.mivaro.adapter.MultiItemAdapter;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.data.view.PlayerFootDelegate;
import com.mivaro.data.view.PlayerRadarDelegate;
import com.mivaro.data.view.PlayerValueDelegate;
import com.mivaro.data.view.SimilarPlayerDelegate;

import java.util.List;

public class PlayerListAdapter extends MultiItemAdapter<InfoPlayerListData> {
    public PlayerListAdapter(Context context, List<InfoPlayerListData> datas) {
        super(context, datas);
        addItemViewDelegate(new PlayerValueDelegate());
        addItemViewDelegate(new PlayerRadarDelegate(context));
        addItemViewDelegate(new PlayerFootDelegate(context));
        addItemViewDelegate(new SimilarPlayerDelegate(context));
    }

    @Override
    protected boolean isShowSelector() {
        return false;
    }

}
