/*
 * Shows a team's stats page as a list of sections, with a season selector that reloads it. Each
 * request carries the team id and the season last picked in the selector, which is null before any
 * pick. resolveResultData splits the response into separate InfoTeamStatsEntity objects, each
 * holding one part in a fixed order: season list, overall score, key players, statistics; any
 * missing part is skipped. Picking a season stores it, clears the adapter, refreshes and logs a
 * tracking event, and TopSpacingDecoration reads the same sections list to decide the spacing.
 */
package com.mivaro.data.logic.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.google.gson.JsonObject;
import com.pp.sports.utils.DensityUtils;
import com.zalnera.module.login.utils.PageTracker;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamStatsEntity;
import com.mivaro.data.entity.param.InfoTeamStatsParam;
import com.mivaro.data.logic.adapter.TeamStatsAdapter;
import com.mivaro.data.view.SeasonSelectView;
import com.mivaro.sports.modulepublic.base.BaseRvLazyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队数据 首页 届
 * 军团－球队－数据
 */

public class InfoTeamStatsFragment extends BaseRvLazyFragment {

    private String teamId;
    private String teamName;
    private String selectedSeason; //用来记录本地切换的赛季信息。
    /**
     * Kept across results: a response without a season list reuses the last non-empty one, so the
     * selector stays on screen.
     */
    private List<InfoTeamStatsEntity.Season> seasons;
    private List<InfoTeamStatsEntity> sections;
    /**
     * One decoration instance for the fragment's whole lifetime.
     */
    private TopSpacingDecoration decoration = new TopSpacingDecoration();

    @Override
    protected int bindLayout() {
        return R.layout.fragment_info_team_stats;
    }

    public static InfoTeamStatsFragment newInstance(String id, String teamName) {
        Bundle bundle = new Bundle();
        bundle.putString("team_id", id);
        bundle.putString("team_name", teamName);
        InfoTeamStatsFragment fragment = new InfoTeamStatsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initView(View contentView) {
        teamId = getArguments().getString("team_id");
        teamName = getArguments().getString("team_name");

        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        mDataAdapter = new TeamStatsAdapter(getActivity(), mData);
        // Removing before adding keeps this single decoration attached at most once, so its top
        // offset is never applied twice if initView runs again.
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.addItemDecoration(decoration);
        mPullLayout.setEnabled(false);
        ((TeamStatsAdapter)mDataAdapter).setStatsListener(new SeasonSelectView.SeasonSelectListener() {
            @Override
            public void onSeasonSelected(String currentSeason) {
                // The pick is stored so requestData sends it and resolveResultData hands it back
                // to the adapter as the selected key.
                selectedSeason = currentSeason;
                mDataAdapter.clear();
                autoToRefresh();

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("teamid", teamId);
                // The tracking event gets a page title built from teamId and a JSON body carrying
                // the same id under teamid.
                PageTracker.trackEvent("", "pgtitle=数据模块-球队主页-" + teamId, jsonObject.toString(), getContext());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrClassicFrameLayout) {

    }

    private void requestData() {
        mParams = new InfoTeamStatsParam(teamId, selectedSeason);
        taskData(mParams, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Null results and results of another type return here without showing an empty view.
        if (result == null || !(result instanceof InfoTeamStatsEntity)) return;

        InfoTeamStatsEntity infoTeamStatsEntity = (InfoTeamStatsEntity) result;
        // Sections are built only for retCode "0" with data present; anything else shows the empty
        // view.
        if ("0".equals(infoTeamStatsEntity.retCode) && infoTeamStatsEntity.data != null) {

            {/*根据原来的赛季选中回来的**/
                ((TeamStatsAdapter) (mDataAdapter)).setKey(selectedSeason);
            }
            // A fresh list for each result; TopSpacingDecoration reads this field when laying out
            // items.
            sections = new ArrayList<>();

            {
                InfoTeamStatsEntity seasonEntity  = new InfoTeamStatsEntity();
                seasonEntity.data = new InfoTeamStatsEntity.Data();
                if (infoTeamStatsEntity.data.seasonList != null && infoTeamStatsEntity.data.seasonList.size() > 0) {
                    seasons = infoTeamStatsEntity.data.seasonList;
                }
                seasonEntity.data.seasonList = seasons;
                // The season section is added only when some season list, new or kept from before,
                // is non-empty.
                if (seasons != null && seasons.size() > 0) {sections.add(seasonEntity);}
            }

            if (infoTeamStatsEntity.data.overAllScore != null) {
                InfoTeamStatsEntity gradeEntity = new InfoTeamStatsEntity();
                gradeEntity.data = new InfoTeamStatsEntity.Data();
                gradeEntity.data.overAllScore = infoTeamStatsEntity.data.overAllScore;
                sections.add(gradeEntity);
            }

            if (infoTeamStatsEntity.data.keyPlayers != null) {
                InfoTeamStatsEntity keyMembersEntity = new InfoTeamStatsEntity();
                keyMembersEntity.data = new InfoTeamStatsEntity.Data();
                keyMembersEntity.data.keyPlayers = infoTeamStatsEntity.data.keyPlayers;
                sections.add(keyMembersEntity);
            }

            if (infoTeamStatsEntity.data.statisticData != null && infoTeamStatsEntity.data.statisticData.dataList != null && infoTeamStatsEntity.data.statisticData.dataList.size() > 0) {
                InfoTeamStatsEntity statEntity = new InfoTeamStatsEntity();
                statEntity.data = new InfoTeamStatsEntity.Data();
                statEntity.data.statisticData = infoTeamStatsEntity.data.statisticData;
                // statEntity shares statisticData with the response, so this also sets teamName on
                // the response's own object.
                statEntity.data.statisticData.teamName = teamName;
                sections.add(statEntity);
            }
            requestBackOperate(sections);
            // The whole page comes in one response, so load-more is switched off.
            mPullLayout.setLoadMoreEnable(false);
        } else {
            setEmptyView();
        }
    }

    @Override
    protected String getNoDataTv() {
        return "暂无球队数据";
    }

    /**
     * Empty names are ignored, and initView still overwrites teamName from the arguments whenever
     * it runs.
     */
    public void setTeamName(String teamName) {
        if (!TextUtils.isEmpty(teamName)) {
            this.teamName = teamName;
        }
    }

    /**
     * An inner class, so it can read the fragment's sections field.
     */
    class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // 首项以及紧跟赛季选择的项不留顶部间距
            if (position == 0 || (position == 1 && sections.get(0).data.seasonList != null)) {
                return;
            }
            outRect.top = DensityUtils.dip2px(28f);
        }

    }
}
