/*
 * Renders a player's honour record as one card in a multi-type list. The card is claimed for any
 * result whose honour list is non-null; binding titles it and fills its container with one
 * inflated header per competition. Each competition that has seasons gets its own three-column
 * grid of seasons, built hidden and shown or hidden by tapping its header, with the arrow icon
 * switched to match. The container is cleared before headers are added, so rebinding a recycled
 * card rebuilds it rather than stacking new headers under old ones.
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

import com.pp.sports.utils.DensityUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerData;
import com.mivaro.data.entity.InfoPlayerDataObjectResult;
import com.mivaro.data.entity.InfoPlayerHonorListData;
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 荣誉记录
 */

public class PlayerHonorDelegate implements ItemViewDelegate<InfoPlayerDataObjectResult> {
    /**
     * Kept for building each competition's RecyclerView, its grid layout manager and its
     * HonorAdapter.
     */
    private Context context;
    /**
     * Created once from the constructor's context and reused to inflate every competition header.
     */
    private LayoutInflater inflater;

    @Override
    public void convert(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        convertHonorList(holder, infoPlayerDataObjectResult, i);
    }

    @Override
    public boolean isForViewType(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        // A non-null but empty honour list still selects this delegate; convertHonorList then only
        // sets the title and the bottom margin.
        return hasHonorList(infoPlayerDataObjectResult, i);
    }

    public PlayerHonorDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_play_data_item;
    }

    public boolean hasHonorList(InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        return infoPlayerDataObjectResult.infoPlayerHonorList != null;
    }

    public void convertHonorList(ViewHolder holder, InfoPlayerDataObjectResult infoPlayerDataObjectResult, int i) {
        final List<InfoPlayerHonorListData> infoPlayerHonorList = infoPlayerDataObjectResult.infoPlayerHonorList;
        holder.setText(R.id.huojiang, "荣誉记录");
        LinearLayout view = holder.getConvertView().findViewById(R.id.play_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The 20dp bottom margin is converted to pixels and applied on every bind, before the
        // list's contents are checked.
        params.bottomMargin = DensityUtils.dp2px(20.0F);
        view.setLayoutParams(params);

        if (!CollectionUtils.isEmpty(infoPlayerHonorList)) {
            view.setVisibility(View.VISIBLE);
            // Clearing first matters because the card is recycled: without it a rebind would
            // append a second set of headers below the first.
            view.removeAllViews();
            view.setOrientation(LinearLayout.VERTICAL);
            for (int i1 = 0; i1 < infoPlayerHonorList.size(); i1++) {
                final InfoPlayerHonorListData infoPlayerHonorListData = infoPlayerHonorList.get(i1);
                // Inflated with no parent, so the layout attributes on the header XML's root are
                // not applied; addView then gives it the container's default params.
                final View headerView = inflater.inflate(R.layout.info_player_honer_list_head, null);
                final LinearLayout ll_root = headerView.findViewById(R.id.ll_root);
                final TextView tv_label = headerView.findViewById(R.id.tv_label);
                final TextView tv_label_num = headerView.findViewById(R.id.tv_label_num);
                final ImageView iv_arrow = headerView.findViewById(R.id.iv_arrow);
                // The header is added even when its competition has no seasons; such a header
                // keeps the label text from its layout and gets no click handler.
                view.addView(headerView);
                if (!CollectionUtils.isEmpty(infoPlayerHonorListData.seasonList)) {
                    List<InfoPlayerData.HonorList.SeasonList> seasonList = infoPlayerHonorListData.seasonList;
                    tv_label.setText(infoPlayerHonorListData.competitionName);
                    // Example: a competition with four seasons shows " X 4" next to its name.
                    tv_label_num.setText(" X " + seasonList.size());

                    final RecyclerView recyclerView = new RecyclerView(context);
                    // Nested scrolling is turned off so the grid does not take part in nested
                    // scrolling with the surrounding list.
                    recyclerView.setNestedScrollingEnabled(false);
                    ll_root.addView(recyclerView);
                    HonorAdapter honorAdapter = new HonorAdapter(context, seasonList);
                    recyclerView.setAdapter(honorAdapter);
                    // Three columns, so seven seasons fill rows of 3, 3 and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    // Each grid starts collapsed on every bind; the arrow's first image is the one
                    // set in the header layout.
                    recyclerView.setVisibility(View.GONE);
                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The grid's visibility is the only expand state, so each tap flips
                            // it: visible becomes gone with the down arrow, and any other state
                            // becomes visible with the up arrow.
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
        }
    }
}
