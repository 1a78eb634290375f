/*
 * Lists the transfers inside one transfer record. newInstance stores the record as a Serializable
 * argument, and initView reads it back and sets up a RecyclerView with an inline adapter over its
 * transferList. Each row shows the date, the player name, a text line, the player photo, a team
 * logo and an in or out marker. The row's type picks whether the from-team or the to-team fields
 * are used. initData and initListeners do nothing.
 */
package com.mivaro.data.logic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.DataTeamTransferListModel;
import com.mivaro.sports.modulepublic.base.BaseFragment;

public class TeamTransferListFragment extends BaseFragment {

    /**
     * Read from the arguments in initView; the adapter reads its transferList on every bind and
     * every item count.
     */
    DataTeamTransferListModel.DataBean.TransferRecordBean transferRecord;

    public static TeamTransferListFragment newInstance(DataTeamTransferListModel.DataBean.TransferRecordBean transferRecord) {
        TeamTransferListFragment fragment = new TeamTransferListFragment();
        Bundle args = new Bundle();
        // The record travels as a Serializable under "transferRecord", the key initView reads
        // back.
        args.putSerializable("transferRecord", transferRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_team_transfer_list;
    }

    @Override
    protected void initView(View rootView) {
        // Read before the adapter is set, since the adapter's methods use transferRecord.
        transferRecord = (DataTeamTransferListModel.DataBean.TransferRecordBean) getArguments().getSerializable("transferRecord");
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new RecyclerView.Adapter() {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows are inflated without attaching to the parent; the RecyclerView attaches
                // them itself.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.list_team_zhuanhui, parent, false);
                return new TransferViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                TransferViewHolder vh = (TransferViewHolder) holder;
                // Positions come from getItemCount, so transferList is non-null whenever a row is
                // bound.
                DataTeamTransferListModel.DataBean.TransferRecordBean.TransferListBean listBean = transferRecord.transferList.get(position);
                vh.tvTime.setText(listBean.transferDate);
                vh.tvName.setText(listBean.playerName);
                // Type "1" uses the from-team name and logo and shows the in marker; any other
                // value, null included, uses the to-team fields and the out marker. The text line
                // joins type name, fee, unit and team name with no separators, null parts becoming
                // empty: "Fee", "20", "M" and "X" give "Fee20MX".
                if ("1".equals(listBean.type)) {
                    vh.tvCash.setText((listBean.transferTypeName == null ? "" : listBean.transferTypeName) + (listBean.transFee == null ? "" : listBean.transFee) + (listBean.transFeeUnit == null ? "" : listBean.transFeeUnit) + (TextUtils.isEmpty(listBean.fromTeamName) ? "" : "" + listBean.fromTeamName));
                    // Images are loaded only when the context is valid; otherwise the holder keeps
                    // whatever images it already had.
                    if (ContextUtils.isValidContext(getContext())) {
                        // The player photo uses the default avatar as placeholder and on error;
                        // the team logo has a placeholder only.
                        Glide.with(getContext()).load(listBean.playerImg).dontAnimate()
                                .error(R.drawable.avater_default_icon).placeholder(R.drawable.avater_default_icon).into(vh.ivIcon);
                        Glide.with(getContext()).load(listBean.fromTeamLogo).crossFade().placeholder(R.drawable.data_icon_default_team_logo).into(vh.ivTeamLogo);
                    }
                    // Both markers are set on every bind because holders are reused across rows.
                    vh.ivIn.setVisibility(View.VISIBLE);
                    vh.ivOut.setVisibility(View.GONE);
                } else {
                    vh.tvCash.setText((listBean.transferTypeName == null ? "" : listBean.transferTypeName) + (listBean.transFee == null ? "" : listBean.transFee) + (listBean.transFeeUnit == null ? "" : listBean.transFeeUnit) + (TextUtils.isEmpty(listBean.toTeamName) ? "" : "" + listBean.toTeamName));
                    if (ContextUtils.isValidContext(getContext())) {
                        Glide.with(getContext()).load(listBean.playerImg).dontAnimate()
                                .error(R.drawable.avater_default_icon).placeholder(R.drawable.avater_default_icon).into(vh.ivIcon);
                        Glide.with(getContext()).load(listBean.toTeamLogo).crossFade().placeholder(R.drawable.data_icon_default_team_logo).into(vh.ivTeamLogo);
                    }
                    vh.ivIn.setVisibility(View.GONE);
                    vh.ivOut.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                // A null transferList shows an empty list.
                return transferRecord.transferList == null ? 0 : transferRecord.transferList.size();
            }

            // Looks up the row's child views once, when the row is inflated, so each bind reuses
            // them.
            class TransferViewHolder extends RecyclerView.ViewHolder {

                View root;
                ImageView ivIcon;
                TextView tvTime;
                TextView tvName;
                TextView tvCash;
                ImageView ivTeamLogo;
                ImageView ivIn;
                ImageView ivOut;

                TransferViewHolder(View itemView) {
                    super(itemView);
                    root = itemView;
                    ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                    tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                    tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    tvCash = (TextView) itemView.findViewById(R.id.tv_cash);
                    ivTeamLogo = (ImageView) itemView.findViewById(R.id.iv_team_logo);
                    ivIn = (ImageView) itemView.findViewById(R.id.iv_in);
                    ivOut = (ImageView) itemView.findViewById(R.id.iv_out);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
