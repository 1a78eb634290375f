/*
 * Renders a team's honour record as one card, built the same way as the player honour card. For a
 * non-null honour list it titles the card, rebuilds the container with one header per competition,
 * and gives each competition that has seasons a hidden three-column grid of season names backed by
 * TeamHonorAdapter. Tapping a header shows or hides its grid and swaps the arrow icon. When the
 * list has no entries the container is hidden instead.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamDataObjectResult;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 球队荣誉记录
 */

public class TeamHonorDelegate implements ItemViewDelegate<InfoTeamDataObjectResult> {

    private Context context;
    /**
     * Created once from the constructor's context and reused for every competition header.
     */
    private LayoutInflater inflater;

    @Override
    public void convert(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        convertHonorList(holder, infoTeamDataObjectResult, i);
    }

    @Override
    public boolean isForViewType(InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        return hasHonorList(infoTeamDataObjectResult, i);
    }


    public TeamHonorDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Uses the same card layout as the player delegates, so the title view and play_container are
     * found by the same ids.
     */
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    public boolean hasHonorList(InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        // A non-null but empty list still selects this delegate; convertHonorList then hides the
        // container.
        return infoTeamDataObjectResult.honerList != null;
    }

    public void convertHonorList(ViewHolder holder, InfoTeamDataObjectResult infoTeamDataObjectResult, int i) {
        final List<InfoTeamDataObjectResult.HonorListEntity> honors = infoTeamDataObjectResult.honerList;
        holder.setText(R.id.huojiang, "荣誉记录");
        LinearLayout view = holder.getConvertView().findViewById(R.id.play_container);
        if (!CollectionUtils.isEmpty(honors)) {
            view.setVisibility(View.VISIBLE);
            // Removing old headers first keeps a recycled card from building up extra rows on each
            // bind.
            view.removeAllViews();
            view.setOrientation(LinearLayout.VERTICAL);
            for (int i1 = 0; i1 < honors.size(); i1++) {
                final InfoTeamDataObjectResult.HonorListEntity honor = honors.get(i1);
                final View headerView = inflater.inflate(R.layout.info_player_honer_list_head, null);
                final LinearLayout ll_root = headerView.findViewById(R.id.ll_root);
                final TextView tv_label = headerView.findViewById(R.id.tv_label);
                final TextView tv_label_num = headerView.findViewById(R.id.tv_label_num);
                final View view_line = headerView.findViewById(R.id.view_line);
                final ImageView iv_arrow = headerView.findViewById(R.id.iv_arrow);
                view.addView(headerView);
                if (!CollectionUtils.isEmpty(honor.seasonList)) {
                    // Kept as a raw List so it can be handed to TeamHonorAdapter without a generic
                    // type check; the adapter reads each element as
                    // InfoTeamDataData.HonorListEntity.
                    List seasonList = honor.seasonList;
                    tv_label.setText(honor.competitionName);
                    // Shows the season count next to the name, e.g. " X 2" for two titles.
                    tv_label_num.setText(" X " + seasonList.size());

                    final RecyclerView recyclerView = new RecyclerView(context);
                    ll_root.addView(recyclerView);
                    TeamHonorAdapter teamHonorAdapter = new TeamHonorAdapter(context, seasonList);
                    recyclerView.setAdapter(teamHonorAdapter);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // Each grid starts collapsed whatever was tapped before, since the whole card
                    // is rebuilt on every bind.
                    recyclerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Visibility doubles as the toggle state: a visible grid is hidden
                            // with the down arrow, and any other state is shown with the up arrow.
                            if (recyclerView.getVisibility() == View.VISIBLE) {
                                recyclerView.setVisibility(View.GONE);
                                iv_arrow.setImageResource(R.drawable.icon_honor_arrow_down);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                iv_arrow.setImageResource(R.drawable.icon_honor_arrow_up);
                            }
                        }
                    });
                }
            }
        } else {
            // Hiding the whole container leaves only the card's title visible.
            view.setVisibility(View.GONE);
        }
    }
}
