/*
 * A single comparison row showing an item name with a left (home) and right (away) number, each
 * above a coloured block. setBarRatios parses both values, gives the larger side the full 82dp
 * height and scales the other side to it. When both values are zero, both sides get the 2dp
 * minimum. layoutBar turns a mode and height into the block's height and the number label's bottom
 * margin, using the label height measured once in initView. The name, numbers, ratios and colours
 * are set by separate public calls that do not depend on each other.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.DurationUtils;
import com.mivaro.data.R;
import com.mivaro.sports.modulepublic.utils.FontUtils;

/**
 * 数据详情-数据页-柱形条目
 */
public class StatsDataHistogramView extends LinearLayout {

    /**
     * These modes select how layoutBar sizes a block: a fixed minimum, a caller-given height, or
     * the fixed maximum.
     */
    private final static int MODE_MIN = 0; // 柱高为最短
    private final static int MODE_MID = 1; // 柱高为中间
    private final static int MODE_MAX = 2; // 柱高为最长
    /**
     * Both heights are converted to pixels once, when the class loads.
     */
    private final static int MAX_BAR_HEIGHT = DensityUtils.dip2px(82);
    private final static int MIN_BAR_HEIGHT = DensityUtils.dip2px(2);
    private TextView itemNameView;
    private TextView leftNumberView;
    private View leftBlock;
    private TextView rightNumberView;
    private View rightBlock;
    /**
     * The natural pixel height of a number label, used to shift labels by half their height.
     */
    private int numberTextHeight;

    public StatsDataHistogramView(Context context) {
        super(context);
        initView(context);
    }

    public StatsDataHistogramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatsDataHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_stats_data_histogram, this, true);
        itemNameView = findViewById(R.id.tv_item_name);

        leftNumberView = findViewById(R.id.tv_left_number);
        leftBlock = findViewById(R.id.v_left_block);

        rightNumberView = findViewById(R.id.tv_right_number);
        rightBlock = findViewById(R.id.v_right_block);

        // measure(0, 0) uses UNSPECIFIED specs in both directions, giving the label's natural
        // height before any layout pass. Because it runs before setTypeface, the height reflects
        // the layout's own font.
        leftNumberView.measure(0, 0);
        numberTextHeight = leftNumberView.getMeasuredHeight();

        leftNumberView.setTypeface(FontUtils.getInstance().getTypeface(context));
        rightNumberView.setTypeface(FontUtils.getInstance().getTypeface(context));
    }

    /**
     * 设置统计数据名称
     *
     * @param itemName 统计数据名称
     */
    public void setItemName(String itemName) {
        itemNameView.setText(itemName);
    }

    /**
     * 设置统计数值
     *
     * @param leftNumber  主队
     * @param rightNumber 客队
     */
    public void setNumbers(String leftNumber, String rightNumber) {
        // Null or empty values display as "-".
        if (TextUtils.isEmpty(leftNumber)) {
            leftNumberView.setText("-");
        } else {
            leftNumberView.setText(leftNumber);
        }

        if (TextUtils.isEmpty(rightNumber)) {
            rightNumberView.setText("-");
        } else {
            rightNumberView.setText(rightNumber);
        }
    }

    /**
     * 设置柱高（x/max）
     *
     * @param leftNumber  主队
     * @param rightNumber 客队
     */
    public void setBarRatios(String leftNumber, String rightNumber) {
        float leftFloat = DurationUtils.parseFloat(leftNumber);
        float rightFloat = DurationUtils.parseFloat(rightNumber);
        // Both values are treated as equal and zero when they differ by less than 1e-5 and the
        // left value is below 1e-5.
        if (Math.abs(leftFloat - rightFloat) < 1e-5F
                && leftFloat < 1e-5F) {// 设置左右相等并为0时为最低柱高
            layoutBarMode(leftNumberView, leftBlock, MODE_MIN);
            layoutBarMode(rightNumberView, rightBlock, MODE_MIN);
        } else if (leftFloat > rightFloat) {// 左侧画最高
            layoutBarMode(leftNumberView, leftBlock, MODE_MAX);

            // 右侧显示比例需从数值和最大值中计算获得
            int rightBarHeight = (int) (rightFloat / leftFloat * MAX_BAR_HEIGHT);
            layoutBar(rightNumberView, rightBlock, MODE_MID, rightBarHeight);
        } else {// 右侧画最高
            layoutBarMode(rightNumberView, rightBlock, MODE_MAX);

            // 左侧显示比例需从数值和最大值中计算获得
            int leftBarHeight = (int) (leftFloat / rightFloat * MAX_BAR_HEIGHT);
            layoutBar(leftNumberView, leftBlock, MODE_MID, leftBarHeight);
        }
    }

    /**
     * 设置柱高的颜色
     *
     * @param leftColor  主队
     * @param rightColor 客队
     */
    public void setBarColors(String leftColor, String rightColor) {
        // Only strings of length 7 or 9 reach parseColor with the caller's value, matching
        // "#RRGGBB" and "#AARRGGBB".
        if (TextUtils.isEmpty(leftColor) || (leftColor.length() != 7 && leftColor.length() != 9)) {
            leftBlock.setBackgroundColor(Color.parseColor(""));
        } else {
            leftBlock.setBackgroundColor(Color.parseColor(leftColor));
        }
        if (TextUtils.isEmpty(rightColor) || (rightColor.length() != 7 && rightColor.length() != 9)) {
            rightBlock.setBackgroundColor(Color.parseColor(""));
        } else {
            rightBlock.setBackgroundColor(Color.parseColor(rightColor));
        }
    }

    /**
     * Sets the block height and the label's bottom margin for one side. barHeight is read only in
     * MODE_MID. The cast to RelativeLayout.LayoutParams requires both views to sit in a
     * RelativeLayout.
     */
    private void layoutBar(TextView numberView, View barView, int mode, int barHeight) {
        int blockHeight = 0;
        int numberMarginBottom = 0;

        switch (mode) {
            case MODE_MIN:// 最小柱高
                // In this mode the label's bottom margin is 3dp, more than the 2dp block.
                numberMarginBottom = DensityUtils.dip2px(3);// 字体位移大于柱高
                blockHeight = MIN_BAR_HEIGHT;
                break;
            case MODE_MID:// 中间状态
                if (barHeight < MIN_BAR_HEIGHT) {// 最小柱高为2dp
                    numberMarginBottom = DensityUtils.dip2px(3);// 字体位移大于柱高
                    blockHeight = MIN_BAR_HEIGHT;
                } else {
                    // A negative margin of half the label height moves the label down by half its
                    // height relative to its alignment.
                    numberMarginBottom = -1 * numberTextHeight / 2;
                    // Example: at a density of 2 with a 30px label and a 6px bar, the margin -15
                    // gives 6 - 15 = -9, which is under 10px. The margin becomes 10 - 6 = 4px, so
                    // the label's bottom stays 5dp above the base.
                    if (barHeight + numberMarginBottom < DensityUtils.dip2px(5)) {// 最小名字底部距离原点5dp
                        numberMarginBottom = DensityUtils.dip2px(5) - barHeight;
                    }
                    blockHeight = barHeight;
                }
                break;
            case MODE_MAX:// 最大柱高
                numberMarginBottom = -1 * numberTextHeight / 2;
                blockHeight = MAX_BAR_HEIGHT;
                break;
        }

        RelativeLayout.LayoutParams numberParams = (RelativeLayout.LayoutParams) numberView.getLayoutParams();
        numberParams.bottomMargin = numberMarginBottom;
        numberView.setLayoutParams(numberParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barView.getLayoutParams();
        params.height = blockHeight;
        barView.setLayoutParams(params);
    }

    private void layoutBarMode(TextView numberView, View barView, int mode) {
        // The 0 height is ignored in both MODE_MIN and MODE_MAX.
        layoutBar(numberView, barView, mode, 0);
    }
}
