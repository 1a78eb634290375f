/*
 * Shows one player's statistics for a chosen season: a header with the season label and a
 * PlayerInfoRoundView, followed by stat rows from PlayerStatAdapter. selectedSeason starts out
 * null and is sent with every InfoPlayerNumParam request; the picker sets it and reloads. seasons
 * holds the last non-empty season list received. The header label and the picker both read it
 * through seasonLabels and selectedIndex, which share one order, so an index from one is valid in
 * the other.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerNumModel;
import com.mivaro.data.entity.param.InfoPlayerNumParam;
import com.mivaro.data.logic.adapter.PlayerStatAdapter;
import com.mivaro.data.view.PlayerInfoRoundView;
import com.mivaro.data.view.PlayerInfoWhitePicker;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员数据: the season picked (the newest at first), the ring of starts over appearances with
 * the four key numbers, and the stat groups with the player's ranks.
 */
public class InfoPlayerNumFragment extends BaseRvLazyFragment {

    private String playerId;
    /**
     * Null until a season is picked, and the request then carries null.
     */
    private String selectedSeason;
    /**
     * Replaced only by a non-empty list from a response, so it is null until the first such
     * answer.
     */
    private List<InfoPlayerNumModel.Data.SeasonList> seasons;
    private View header;
    private TextView seasonView;
    private PlayerInfoRoundView roundView;
    private Callback callback;

    public static InfoPlayerNumFragment newInstance(String playerId) {
        Bundle bundle = new Bundle();
        bundle.putString("player_id", playerId);
        InfoPlayerNumFragment fragment = new InfoPlayerNumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.into_player_fragment;
    }

    @Override
    protected void initView(View contentView) {
        playerId = getArguments().getString("player_id");
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new PlayerStatAdapter(getActivity(), R.layout.item_player_stat, mData);
        mPullLayout.setEnabled(false);
        // Inflated with the list as its parent but not attached to it; initExtra adds it as a
        // header.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.data_player_num_header, mRecyclerView, false);
        seasonView = (TextView) header.findViewById(R.id.tv_season);
        roundView = (PlayerInfoRoundView) header.findViewById(R.id.round_view);
        seasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeasonPicker();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // The header is added before the first load, so it exists when results arrive.
        // resolveResultData then shows or hides it.
        mAdapter.addHeaderView(header);
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Sends the currently picked season, which is null before any pick.
        taskData(new InfoPlayerNumParam(playerId, selectedSeason), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        if (!(result instanceof InfoPlayerNumModel)) {
            return;
        }
        if (callback != null) {
            callback.onDataChanged(result);
        }
        InfoPlayerNumModel.Data data = ((InfoPlayerNumModel) result).data;
        // A failed code, missing data or missing stat hides the whole header, season label
        // included, and passes null on.
        if (!"0".equals(((InfoPlayerNumModel) result).retCode) || data == null || data.stat == null) {
            header.setVisibility(View.GONE);
            requestBackOperate(null);
            return;
        }
        // A missing or empty season list keeps the previous one, so the picker still works when an
        // answer leaves the list out.
        if (data.seasonList != null && !data.seasonList.isEmpty()) {
            seasons = data.seasonList;
        }
        // With seasons known and nothing picked, the label shown is the one at index 0.
        if (seasons != null) {
            seasonView.setText(seasonLabels().get(selectedIndex()));
        }
        // The ring is updated only when both base and key stats are present; otherwise it keeps
        // its earlier numbers.
        if (data.stat.baseStat != null && data.stat.keyStat != null) {
            roundView.updateStats(data.stat.baseStat, data.stat.keyStat);
        }
        header.setVisibility(View.VISIBLE);
        // The header is made visible before fullStat becomes the list rows.
        requestBackOperate(data.stat.fullStat);
    }

    private void showSeasonPicker() {
        // Before any answer with seasons there is nothing to pick, so taps on the label do
        // nothing.
        if (seasons == null) {
            return;
        }
        // The picker gets the labels and opens on the current selection.
        PlayerInfoWhitePicker picker = new PlayerInfoWhitePicker(getActivity(), seasonLabels(), selectedIndex());
        picker.setOnRoundSelectedListener(new PlayerInfoWhitePicker.RoundSelectListener() {
            @Override
            public void onSelected(int position) {
                // The position indexes seasons directly. This works because the picker's labels
                // were built in the same order.
                selectedSeason = seasons.get(position).seasonId;
                autoToRefresh();
            }
        });
        // Shown at the bottom of the activity's window, anchored on its decor view.
        picker.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private List<String> seasonLabels() {
        List<String> labels = new ArrayList<>();
        if (seasons != null) {
            for (InfoPlayerNumModel.Data.SeasonList season : seasons) {
                // For example, competitionName "Cup" and seasonName "S2" give the label "Cup S2".
                labels.add(season.competitionName + " " + season.seasonName);
            }
        }
        return labels;
    }

    /** The picked season's place in the list, the first (newest) before any pick. */
    private int selectedIndex() {
        // The loop condition also covers a null seasons, which returns 0. A selectedSeason that is
        // not in the current list also falls back to 0.
        for (int i = 0; seasons != null && i < seasons.size(); i++) {
            if (seasons.get(i).seasonId.equals(selectedSeason)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected String getNoDataTv() {
        return "暂无球员数据";
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDataChanged(IResult result);
    }
}
