/*
 * Shows player rank rows in a RecyclerView, each binding name, rank, score, a circle-cropped
 * avatar and the team logo. Tapping a row opens the player screen by class name unless type is
 * "2". A play area, visible only when the row has a video link, reports the player id to an
 * optional OnPlayerClickListener and then routes the link through SchemeRouter. setData changes
 * the contents of the list passed to the constructor in place, so the caller and the adapter share
 * that list.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PlayerRankAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PlayerRankResult.Data> data;
    /**
     * Compared against "2" on row taps; that value turns off opening the player screen.
     */
    private String type;
    private OnPlayerClickListener listener;

    public PlayerRankAdapter(Context context, List<PlayerRankResult.Data> data, String type) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.data = data;
        this.type = type;
    }

    /**
     * Clears and refills the existing list instead of swapping it, then redraws every row; a null
     * argument just empties the list.
     */
    public void setData(List<PlayerRankResult.Data> newData) {
        if (newData != null) {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        } else {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public List<PlayerRankResult.Data> getData() {
        // Creates an empty list on first use if the constructor got null, so getItemCount reports
        // 0 instead of throwing.
        return data == null ? data = new ArrayList<>() : data;
    }


    @Override
    public long getItemId(int i) {
        return this.data.get(i).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the root of item_player_layout
        // are not applied.
        View inflate = inflater.inflate(R.layout.item_player_layout, null);
        return new PlayerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlayerRankResult.Data data = this.data.get(position);
        if (data != null) {
            final PlayerViewHolder viewHolder = (PlayerViewHolder) holder;
            viewHolder.nameView.setText(data.playerName);
            // 排名
            viewHolder.rankNumberView.setText(data.rank);

            viewHolder.scoreView.setText(data.rankData);
            // Both image loads are skipped when context is null. The avatar is circle-cropped and
            // falls back to null_heard; the team logo falls back to data_icon_default_team_logo.
            if (context != null) {
                Glide.with(context).load(data.playerLogo).placeholder(R.drawable.null_heard).bitmapTransform(new Transformation[]{new CropCircleTransformation(context)}).into(viewHolder.avatarView);
            }
            if (context != null) {
                Glide.with(context).load(data.teamLogo).placeholder(R.drawable.data_icon_default_team_logo).into(viewHolder.inTeamIconView);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type check comes first, so with type "2" taps do nothing at all.
                    // Otherwise a tap is also ignored when context is null or
                    // FastClickUtils.isFastClick returns true.
                    if ("2".equals(type)) {
                        return;
                    }
                    if (context == null || FastClickUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The target is named by a string, so the compiler can't check it; the player
                    // screen receives the id, logo and name as extras.
                    intent.setClassName(context, "com.mivaro.data.logic.activity.PlayerActivity");
                    intent.putExtra("player_id", data.playerId);
                    intent.putExtra("player_logo", data.playerLogo);
                    intent.putExtra("player_name", data.playerName);
                    context.startActivity(intent);
                }
            });

            // INVISIBLE rather than GONE keeps the play area's space, so rows line up whether or
            // not a video exists. Only null hides it; an empty link still shows it.
            viewHolder.playLayout.setVisibility(data.videoJumpUrl == null ? View.INVISIBLE : View.VISIBLE);
            viewHolder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told first, and the jump happens whether or not a listener
                    // is set.
                    if (listener != null) {
                        listener.onPlayerClick(data.playerId);
                    }
                    SchemeRouter.jump(data.videoJumpUrl, context, "innerlink", false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Goes through getData, so a null list counts as empty.
        return getData().size();
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        this.listener = listener;
    }

    public interface OnPlayerClickListener {
        void onPlayerClick(String id);
    }

    class PlayerViewHolder extends RecyclerView.ViewHolder {

        private TextView rankNumberView;
        private ImageView avatarView;//头像
        private ImageView playIconView;
        private TextView nameView;
        private ImageView inTeamIconView; //队标
        private TextView scoreView; // 得分
        private RelativeLayout playLayout;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            rankNumberView = (TextView) itemView.findViewById(R.id.item_rank_player_number);
            avatarView = (ImageView) itemView.findViewById(R.id.item_rank_player_avatar);
            nameView = (TextView) itemView.findViewById(R.id.item_rank_player_name);
            inTeamIconView = (ImageView) itemView.findViewById(R.id.item_rank_player_in_team);
            scoreView = (TextView) itemView.findViewById(R.id.item_rank_player_score);
            playIconView = (ImageView) itemView.findViewById(R.id.iv_play);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.rl_play);
        }
    }
}
