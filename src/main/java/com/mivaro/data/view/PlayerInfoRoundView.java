/*
 * A compound LinearLayout that inflates its layout into itself and shows a ring chart. A fan view
 * sweeps the share firstNum/playNum of 360 degrees, a label shows the two counts as "first/play",
 * and up to four corner value and name pairs are filled from key stats. initViews runs from every
 * constructor and gathers the corner TextViews into two index-aligned lists, which updateStats
 * walks by key-stat position. updateStats switches the ring and shadow drawables to grey when both
 * counts are zero and to the coloured set otherwise.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pp.sports.utils.DurationUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerNumModel;
import com.mivaro.sports.modulepublic.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员信息页心机事实数据-圆环
 */
public class PlayerInfoRoundView extends LinearLayout {
    private PlayerInfoFanView fanView;
    private ImageView roundImage;
    private TextView publishText;
    private ImageView roundShadow;

    // 右下规则字段显示
    private TextView corner1;
    private TextView cornerInfo1;
    private TextView corner2;
    private TextView cornerInfo2;
    private TextView corner3;
    private TextView cornerInfo3;
    private TextView corner4;
    private TextView cornerInfo4;

    /**
     * Index-aligned with cornerInfoTextViews: entry i of both lists shows key stat i, and each
     * list always holds exactly four views.
     */
    private List<TextView> cornerTextViews;
    private List<TextView> cornerInfoTextViews;

    private View rootView;

    public PlayerInfoRoundView(Context context) {
        this(context, null);
    }

    public PlayerInfoRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerInfoRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.data_view_player_round_info, this, true);
        fanView = rootView.findViewById(R.id.view_player_info_fan);
        roundImage = rootView.findViewById(R.id.iv_round);
        publishText = rootView.findViewById(R.id.tv_publish);
        // The shared font is applied to the count label and the four value views only; the four
        // name views keep the layout's font.
        publishText.setTypeface(FontUtils.getInstance().getTypeface(context));
        roundShadow = rootView.findViewById(R.id.iv_round_shadow);

        corner1 = rootView.findViewById(R.id.tv_corner1);
        corner1.setTypeface(FontUtils.getInstance().getTypeface(context));
        cornerInfo1 = rootView.findViewById(R.id.tv_corner_info1);
        corner2 = rootView.findViewById(R.id.tv_corner2);
        corner2.setTypeface(FontUtils.getInstance().getTypeface(context));
        cornerInfo2 = rootView.findViewById(R.id.tv_corner_info2);
        corner3 = rootView.findViewById(R.id.tv_corner3);
        corner3.setTypeface(FontUtils.getInstance().getTypeface(context));
        cornerInfo3 = rootView.findViewById(R.id.tv_corner_info3);
        corner4 = rootView.findViewById(R.id.tv_corner4);
        corner4.setTypeface(FontUtils.getInstance().getTypeface(context));
        cornerInfo4 = rootView.findViewById(R.id.tv_corner_info4);

        cornerTextViews = new ArrayList<>();
        cornerTextViews.add(corner1);
        cornerTextViews.add(corner2);
        cornerTextViews.add(corner3);
        cornerTextViews.add(corner4);

        cornerInfoTextViews = new ArrayList<>();
        cornerInfoTextViews.add(cornerInfo1);
        cornerInfoTextViews.add(cornerInfo2);
        cornerInfoTextViews.add(cornerInfo3);
        cornerInfoTextViews.add(cornerInfo4);
    }

    public void updateStats(InfoPlayerNumModel.Data.Stat.BaseStat baseStat, List<InfoPlayerNumModel.Data.Stat.KeyStat> keyStats) {
        // baseStat is dereferenced directly and must not be null.
        float firstNum = DurationUtils.parseFloat(baseStat.firstNum);
        float playNum = DurationUtils.parseFloat(baseStat.playNum);

        if (playNum == 0 && firstNum == 0) {// 统计数值为0，显示灰色
            roundImage.setImageResource(R.drawable.bg_data_player_info_round_circle_grey);
            fanView.setAngle(0);
            roundShadow.setImageResource(R.drawable.bg_data_player_info_round_circle_shadow_grey);
        } else {
            roundImage.setImageResource(R.drawable.bg_data_player_info_round_circle);
            roundShadow.setImageResource(R.drawable.bg_data_player_info_round_circle_shadow_pink);

            // When there are no attempts but a non-zero count, the full circle is drawn, so no
            // division by zero happens.
            if (playNum == 0) {// 统计数值为0，但是统计数量不为0，显示整圆
                fanView.setAngle(360);
            } else if (firstNum == 0) {// 统计数量为0，但是统计数值不为0，显示无圆
                fanView.setAngle(0);
            } else {
                // Example: firstNum 3 and playNum 4 give 3 / 4 * 360 = 270 degrees.
                fanView.setAngle(firstNum / playNum * 360);
            }
        }

        // The casts truncate the parsed floats, so 3.7 and 4.0 display as "3/4".
        publishText.setText((int) firstNum + "/" + (int) playNum);

        // keyStats must not be null. Entries after index 3 are skipped, and with fewer than four
        // entries the remaining corners keep whatever text they already had.
        for (int i = 0; i < keyStats.size(); i++) {
            // 右下区域前四个规则字段显示
            if (i <= 3) {
                // A null or empty value shows "-", while itemName is set as given.
                if (TextUtils.isEmpty(keyStats.get(i).itemValue)) {
                    cornerTextViews.get(i).setText("-");
                } else {
                    cornerTextViews.get(i).setText(keyStats.get(i).itemValue);
                }
                cornerInfoTextViews.get(i).setText(keyStats.get(i).itemName);
            }
        }
    }
}
