/*
 * Shows a player's overall rating number from _playerValue._instatsIndex, colored by band.
 * isForViewType picks items with a non-null _playerValue. bindPlayerValue shows a no-data text
 * when the index is empty or "0", and otherwise shows the number in one of four colors. Both
 * branches also call the holder with R.id.ab and a flag, false in the first case and true in the
 * second.
 */
package com.mivaro.data.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;
import com.zhy.a.a.a.a;
import com.zhy.a.a.a.c;

/**
 * @FileName:PlayerValueDelegate
 * 球员详情》综合能力值
 */
public class PlayerValueDelegate implements a<InfoPlayerListData> {
    @Override
    public void convert(c holder, Object o, int position) {
        bindPlayerValue(holder, (InfoPlayerListData) o, position);
    }


    @Override
    public boolean isForViewType(Object o, int position) {
        return matchesPlayerValue((InfoPlayerListData) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_player_value;
    }

    public boolean matchesPlayerValue(InfoPlayerListData itemData, int position) {
        // Position is ignored, and only the presence of _playerValue decides the match.
        return itemData._playerValue != null;
    }

    public void bindPlayerValue(c holder, InfoPlayerListData itemData, int position) {
        if (itemData == null && itemData._playerValue == null) {
            return;
        }


        TextView textView = (TextView) holder.a(R.id.player_value_ca);
        String cv = itemData._playerValue._instatsIndex;
        // The string "0" counts as missing just like an empty one, so a zero rating shows the
        // no-data text.
        if (TextUtils.isEmpty(cv) || cv.equals("0")) {
            textView.setText("暂无数据");
            textView.setTextColor(Color.parseColor("#909090"));
            holder.a(R.id.ab, false);
        } else {
            // Integer.valueOf throws NumberFormatException on non-integer text such as "7.5" or "
            // 80", so this branch expects a plain integer string.
            int value = Integer.valueOf(itemData._playerValue._instatsIndex).intValue();
            // The bands are 82 and up, 66 to 81, 50 to 65, and below 50. For example, 70 gets the
            // second color. Each later test repeats bounds the earlier ones already excluded, so
            // every integer lands in exactly one band.
            if (value >= 82) {
                textView.setTextColor(Color.parseColor("#FD4440"));
            } else if (value >= 66 && value < 82) {
                textView.setTextColor(Color.parseColor("#FFA900"));
            } else if (value >= 50 && value < 66) {
                textView.setTextColor(Color.parseColor("#5AC8EA"));
            } else if (value < 50) {
                textView.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // The original string is shown, not the parsed int, so text like "075" keeps its
            // leading zero.
            textView.setText(cv);
            holder.a(R.id.ab, true);
        }

    }
}
