/*
 * A fallback delegate for the player's list. It claims every item whose contentType falls outside
 * 1, 2, 3 and 10, and binds nothing onto its layout.
 */
package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * NotFoundDelegate for the player's news: takes the items whose contentType is not 1, 2, 3 or 10
 * and shows its layout as it is.
 */
public class PlayerEmptyDelegate implements ItemViewDelegate<InfoPlayerEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_itemview_nofound_layout;
    }

    @Override
    public boolean isForViewType(InfoPlayerEntity item, int position) {
        int type = item.getContentType();
        // The four listed types are left for the other delegates; any other value, including 0,
        // lands here.
        return type != 1 && type != 2 && type != 3 && type != 10;
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity item, int position) {
    }
}
