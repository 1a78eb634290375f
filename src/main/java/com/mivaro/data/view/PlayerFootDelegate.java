/*
 * Renders a player's footedness row in a multi-type list. isForViewType claims any item whose
 * _playerFoot is non-null. convert then casts the item and fills a star bar from _weakFoot, and it
 * picks the left and right foot images from _habitualFeet. Both entry points cast the untyped item
 * to InfoPlayerListData, so only that type may reach this delegate.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/**
 * @FileName:PlayerFootDelegate
 * 球员详情》惯用脚、细凌效
 */
public class PlayerFootDelegate implements a<InfoPlayerListData> {

    @Override
    public void convert(c holder, Object o, int position) {
        bindFoot(holder, (InfoPlayerListData) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return matchesFoot((InfoPlayerListData) o, position);
    }

    /**
     * This field is kept for subclasses; the binding in this class never reads it.
     */
    protected Context context;

    public PlayerFootDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_foot_value;
    }

    /**
     * Position is ignored here, and only the presence of _playerFoot decides the match.
     */
    public boolean matchesFoot(InfoPlayerListData itemData, int position) {
        return itemData._playerFoot != null;
    }

    public void bindFoot(c holder, InfoPlayerListData itemData, int position) {
        if (itemData == null && itemData._playerFoot == null) {
            return;
        }

        //惯用脚展示
        CustomRatingBar starBar = holder.a(R.id.star_status);
        // This makes the rating display-only, so a tap cannot change the shown star value.
        starBar.setClickable(false);
        starBar.setStar(itemData._playerFoot._weakFoot);

        ImageView left = holder.a(R.id.left_foot);
        ImageView right = holder.a(R.id.right_foot);

        // Code 1 swaps in the alternate left drawable, code 2 the alternate right one, and any
        // other value, such as 0, resets both to the base drawables. That reset matters when a row
        // is rebound with a new item.
        if (itemData._playerFoot._habitualFeet == 1) {
            left.setImageResource(R.drawable.foot_l_p_x);
            right.setImageResource(R.drawable.foot_x);
        } else if (itemData._playerFoot._habitualFeet == 2) {
            left.setImageResource(R.drawable.foot_l_x);
            right.setImageResource(R.drawable.foot_x_p);
        } else {
            left.setImageResource(R.drawable.foot_l_x);
            right.setImageResource(R.drawable.foot_x);
        }
    }
}
