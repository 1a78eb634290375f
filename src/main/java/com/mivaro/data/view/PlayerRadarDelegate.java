/*
 * Draws a six-axis ability radar chart for a player from the first entry of the item's _cateList.
 * It reorders names and scores into the axis order 1, 6, 5, 4, 3, 2. Each score is scaled to a
 * fraction of 100 for the plot, while the raw integers are kept as labels. The chart receives
 * percents only when at least three scores are positive; otherwise it gets a different title color
 * and its points are turned off.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/**
 * @FileName:PlayerRadarDelegate
 * 球员详情》能力值雷达图
 */
public class PlayerRadarDelegate implements a<InfoPlayerListData> {

    @Override
    public void convert(c holder, Object o, int position) {
        bindRadar(holder, (InfoPlayerListData) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return matchesCateList((InfoPlayerListData) o, position);
    }


    /**
     * The binding below holds this context but never reads it.
     */
    private Context context;

    public PlayerRadarDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_ca_value;
    }

    public boolean matchesCateList(InfoPlayerListData itemData, int position) {
        // The list must be non-empty, because bindRadar reads index 0 without a size check.
        return itemData._cateList != null && itemData._cateList.size() > 0;
    }

    public void bindRadar(c holder, InfoPlayerListData itemData, int position) {

        if (itemData == null && CollectionUtils.isEmpty(itemData._cateList)) {
            return;
        }
        //六维图
        String[] mTitles = new String[6];
        // Only the first entry is drawn; any later entries in _cateList are ignored.
        InfoPlayerListData.CateList mRadar = itemData._cateList.get(0);
        // The axis order runs 1, 6, 5, 4, 3, 2. Titles, percents and value labels must all use
        // this same order, or a label would sit on the wrong axis.
        mTitles[0] = mRadar.value_name_1;
        mTitles[1] = mRadar.value_name_6;
        mTitles[2] = mRadar.value_name_5;
        mTitles[3] = mRadar.value_name_4;
        mTitles[4] = mRadar.value_name_3;
        mTitles[5] = mRadar.value_name_2;

        double mData[];

        int item1 = mRadar._item1;
        int item6 = mRadar._item6;
        int item5 = mRadar._item5;
        int item4 = mRadar._item4;
        int item3 = mRadar._item3;
        int item2 = mRadar._item2;

        // The division is done as a double, so a score of 75 becomes 0.75. A score of 120 would
        // become 1.2, since no clamp is applied.
        Double mItem1 = Double.valueOf(item1) / 100;
        Double mItem6 = Double.valueOf(item6) / 100;
        Double mItem5 = Double.valueOf(item5) / 100;
        Double mItem4 = Double.valueOf(item4) / 100;
        Double mItem3 = Double.valueOf(item3) / 100;
        Double mItem2 = Double.valueOf(item2) / 100;

        mData = new double[]{mItem1, mItem6, mItem5, mItem4, mItem3, mItem2};

        String mValues[] = new String[]{String.valueOf(item1), String.valueOf(item6), String.valueOf(item5)
                , String.valueOf(item4), String.valueOf(item3), String.valueOf(item2)
        };
        XRadarView mRadarView = (XRadarView) holder.a(R.id.rv);
        int count = 0;
        // This counts the positive scores. For example, scores of 80, 0, 0, 60, 0, 0 give a count
        // of 2, so setPercents is not called for that item.
        for (int i = 0; i < mData.length; i++) {
            if (mData[i] > 0) {
                count++;
            }
        }
        // With three or more positive scores, the percents are passed in. Otherwise setPercents is
        // skipped, and point display is switched off instead.
        if (count >= 3) {
            mRadarView.setPercents(mData);
            mRadarView.setTitleColor(Color.parseColor("#606060"));
        } else {
            mRadarView.setTitleColor(Color.parseColor("#CCCCCC"));
            mRadarView.setEnabledShowPoint(false);
        }


        // Titles, value labels and colors are applied after the branch, so every item gets them
        // whatever its count.
        mRadarView.setTitles(mTitles);
        mRadarView.setValues(mValues);
        mRadarView.setColors(null);
        mRadarView.setSingleColor(Color.parseColor("#00C3FF"));
        mRadarView.setDescPadding(5);


    }
}
