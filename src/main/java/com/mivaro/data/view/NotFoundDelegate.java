/*
 * Fallback delegate for team-info items whose content type is none of 1, 2, 3 or 10. It inflates a
 * fixed layout and binds nothing into it, so the row shows exactly as inflated.
 */
package com.mivaro.data.view;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * data_view
 * <p>
 * not found itemdelegate.
 * 处理 contentType 不为 1、2、3、10 的条目
 */
public class NotFoundDelegate implements ItemViewDelegate<InfoTeamEntity> {
    /**
     * The four handled content types that isUnknownContentType excludes.
     */
    private static int contentTypeOne = 1;
    private static int contentTypeTwo = 2;
    private static int contentTypeThree = 3;
    private static int contentTypeTen = 10;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.info_team_itemview_nofound_layout;
    }

    @Override
    public boolean isForViewType(InfoTeamEntity infoTeamEntity, int position) {
        return isUnknownContentType(infoTeamEntity, position);
    }

    public boolean isUnknownContentType(InfoTeamEntity infoTeamEntity, int position) {
        // e.g. contentType 4 returns true and is claimed here; 10 returns false and is left for
        // another delegate.
        return infoTeamEntity.getContentType() != contentTypeOne && infoTeamEntity.getContentType() != contentTypeTwo &&
                infoTeamEntity.getContentType() != contentTypeThree && infoTeamEntity.getContentType() != contentTypeTen;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamEntity infoTeamEntity, int position) {
        bindItem(holder, infoTeamEntity, position);
    }

    /**
     * Empty on purpose of the layout: nothing from the item is shown.
     */
    public void bindItem(ViewHolder holder,
                         InfoTeamEntity infoTeamEntity, int position) {
    }
}
