/*
 * Binds the overall record for items whose data carries overAllScore. It writes the rank and the
 * win, draw and loss counts, then adds one coloured square for each latest match.
 */
package com.mivaro.data.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 球队数据 战绩: the season's rank and won / drawn / lost, then the latest results in their colours.
 */
public class TeamStatsDataDelegate implements ItemViewDelegate<InfoTeamStatsEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_team_stats_overall;
    }

    @Override
    public boolean isForViewType(InfoTeamStatsEntity item, int position) {
        // item.data must be non-null, since its field is read without a check.
        return item.data.overAllScore != null;
    }

    @Override
    public void convert(ViewHolder holder, InfoTeamStatsEntity item, int position) {
        InfoTeamStatsEntity.OverAllScore score = item.data.overAllScore;
        // e.g. rank 3 with 10 wins, 5 draws and 2 losses shows "3    10/5/2".
        holder.setText(R.id.tv_overall_record, score.rankVal + "    " + score.winVal + "/" + score.tieVal + "/" + score.loseVal);
        LinearLayout latest = holder.getView(R.id.ll_latest_match);
        // The holder is reused, so the old squares are removed first.
        latest.removeAllViews();
        // With no latest matches, the row stays empty.
        if (score.latestMatch == null) {
            return;
        }
        // Squares are 24dp with a quarter of that as a right margin, e.g. 72 px and 18 px at
        // density 3.
        int size = (int) (24 * latest.getResources().getDisplayMetrics().density);
        for (InfoTeamStatsEntity.LatestMatch match : score.latestMatch) {
            TextView result = new TextView(latest.getContext());
            result.setText(match.result);
            result.setGravity(Gravity.CENTER);
            result.setTextColor(Color.WHITE);
            // 7- or 9-character colours only, as TeamStatsDataAdapter takes them
            boolean valid = !TextUtils.isEmpty(match.color) && (match.color.length() == 7 || match.color.length() == 9);
            // An empty colour or any other length falls back to grey. "#FF0000" or "#80FF0000" is
            // used as given.
            result.setBackgroundColor(Color.parseColor(valid ? match.color : "#808080"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            latest.addView(result, params);
        }
    }
}
