/*
 * Lists InfoTeamPlayerEntity.Item rows through a single delegate, TeamPlayerDelegate.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiDelegateAdapter;
import com.mivaro.data.entity.InfoTeamPlayerEntity;
import com.mivaro.data.view.TeamPlayerDelegate;

import java.util.List;

public class TeamPlayerItemAdapter extends MultiDelegateAdapter<InfoTeamPlayerEntity.Item> {
    public TeamPlayerItemAdapter(Context context, List<InfoTeamPlayerEntity.Item> datas) {
        super(context, datas);
        addItemViewDelegate(new TeamPlayerDelegate());
    }
}
