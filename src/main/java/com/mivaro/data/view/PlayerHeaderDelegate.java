/*
 * Fills the basic-data header of a player detail list from the item's infoPlayerBaseData: age,
 * birthday, team, country, height and weight. isForViewType selects items that carry that data,
 * and convert hands them to bindHeader. bindHeader appends unit strings from resources to age,
 * height and weight, and it substitutes 0 for a missing height or weight.
 */
package com.mivaro.data.view;

import android.text.TextUtils;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerBaseData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @FileName:PlayerHeaderDelegate
 * 球员详情》基本数据
 */
public class PlayerHeaderDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult item, int position) {
        bindHeader(holder, item, position);
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult item, int position) {
        return matchesHeader(item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_data_heard;
    }

    public boolean matchesHeader(InfoPlayerDataObjectResult itemData, int position) {
        // Position is ignored, so every item with base data gets this layout. A list that held
        // several such items would therefore show several headers.
        return itemData.infoPlayerBaseData != null;
    }

    public void bindHeader(ViewHolder holder, InfoPlayerDataObjectResult itemData, int position) {

        InfoPlayerBaseData data = itemData.infoPlayerBaseData;
        // When age is null, the age view is not touched at all, so it keeps whatever text the view
        // already had.
        if (data.age != null) {
            holder.setText(R.id.age, data.age + holder.getConvertView().getContext().getResources().getString(R.string.player_age_u));
        }

        // Unlike age, these three fields are set with no null check.
        holder.setText(R.id.birthday, data.birthday);
        holder.setText(R.id.team_name, data.teamName);
        holder.setText(R.id.country, data.countryName);

        // An empty or null height is shown as 0 plus the R.string.cm text. For example, "" becomes
        // "0" followed by the unit, and "180" becomes "180" followed by the unit.
        if (!TextUtils.isEmpty(data.height)) {
            holder.setText(R.id.height, data.height + holder.getConvertView().getContext().getResources().getString(R.string.cm));
        } else {
            holder.setText(R.id.height, "0" + holder.getConvertView().getContext().getResources().getString(R.string.cm));
        }

        // Weight follows the same rule as height, but uses the R.string.kg text.
        if (!TextUtils.isEmpty(data.weight)) {
            holder.setText(R.id.weight, data.weight + holder.getConvertView().getContext().getResources().getString(R.string.kg));
        } else {
            holder.setText(R.id.weight, "0" + holder.getConvertView().getContext().getResources().getString(R.string.kg));
        }

    }
}
