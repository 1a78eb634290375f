/*
 * Builds the player feed by registering four item delegates on a MultiItemAdapter: news, images,
 * video and an empty-state delegate.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;

import com.mivaro.adapter.MultiItemAdapter;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.data.view.InfoPlayerImagesDelegate;
import com.mivaro.data.view.InfoPlayerNewsDelegate;
import com.mivaro.data.view.PlayerEmptyDelegate;
import com.mivaro.data.view.VideoItemDelegate;

import java.util.List;

public class PlayerAdapter extends MultiItemAdapter<InfoPlayerEntity> {
    public PlayerAdapter(Context context, List<InfoPlayerEntity> mDatas) {
        super(context, mDatas);
        // The first three delegates are built with the inherited mContext after super has received
        // the context; PlayerEmptyDelegate takes none.
        addItemViewDelegate(new InfoPlayerNewsDelegate(mContext));
        addItemViewDelegate(new InfoPlayerImagesDelegate(mContext));
        addItemViewDelegate(new VideoItemDelegate(mContext));
        addItemViewDelegate(new PlayerEmptyDelegate());
    }
}
