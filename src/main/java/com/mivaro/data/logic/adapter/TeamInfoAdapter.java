/*
 * Renders a mixed list of InfoTeamEntity rows through four delegates: news, images, video and a
 * not-found row.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiDelegateAdapter;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.data.view.NotFoundDelegate;
import com.mivaro.data.view.TeamImagesItemDelegate;
import com.mivaro.data.view.TeamNewsItemDelegate;
import com.mivaro.data.view.TeamVideoItemDelegate;

import java.util.List;

public class TeamInfoAdapter extends MultiDelegateAdapter<InfoTeamEntity> {
    public TeamInfoAdapter(Context context, List<InfoTeamEntity> datas) {
        super(context, datas);
        // mContext is the base adapter's field, so these calls must come after super(...);
        // NotFoundDelegate is the only delegate built without it.
        addItemViewDelegate(new TeamNewsItemDelegate(mContext));
        addItemViewDelegate(new TeamImagesItemDelegate(mContext));
        addItemViewDelegate(new TeamVideoItemDelegate(mContext));
        addItemViewDelegate(new NotFoundDelegate());
    }
}
