/*
 * Rebuilds a vertical list of season lines on each setSeasons call. The line matching selectedId,
 * or the first line when selectedId is null, is coloured as chosen and is not clickable. Every
 * other line reports its seasonId to the listener.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;

import java.util.List;

/**
 * The seasons of a team's data, one line each; the chosen one (or else the first) is red, and a
 * tap on another tells the listener its seasonId.
 */
public class SeasonSelectView extends LinearLayout {

    public SeasonSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeasons(List<InfoTeamStatsEntity.Season> seasons, String selectedId, final SeasonSelectListener listener) {
        // Clears the previous lines so repeated calls rebuild instead of appending.
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < seasons.size(); i++) {
            final InfoTeamStatsEntity.Season season = seasons.get(i);
            // A null selectedId selects index 0. An id that matches no season leaves every line
            // unselected and clickable.
            boolean selected = selectedId == null ? i == 0 : selectedId.equals(season.seasonId);
            TextView tab = new TextView(getContext());
            tab.setText(season.competitionName + " " + season.seasonName);
            // Half of 12dp above and below each line, e.g. 18 px at density 3.
            tab.setPadding(0, pad / 2, 0, pad / 2);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.red_1 : R.color.common_80));
            // The chosen line gets no listener, so tapping the current season does nothing.
            if (!selected) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSeasonSelected(season.seasonId);
                        }
                    }
                });
            }
            addView(tab);
        }
    }

    public interface SeasonSelectListener {
        void onSeasonSelected(String currentSeason);
    }
}
