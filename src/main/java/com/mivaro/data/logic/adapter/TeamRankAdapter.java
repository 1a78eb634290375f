/*
 * Shows a team ranking list in which each row has a rank, logo, name, statistic and an optional
 * play button. Tapping play first tells the listener the team id and then routes to the row's
 * video link. Tapping the row opens the team screen by class name and passes the team info as
 * JSON, unless teamFlag is "2". The data list belongs to the caller: setTeams clears and refills
 * that same list in place rather than swapping it.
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
import com.pp.sports.utils.FastClickUtils;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名数据 - 球队排名adapter
 */
public class TeamRankAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TeamRankResult.Data> teams;
    private int itemCount;
    private OnTeamClickListener listener;
    /**
     * The value "2" turns off the row tap that opens the team screen.
     */
    private String teamFlag;

    public interface OnTeamClickListener {
        void onTeamClick(String teamId);
    }

    public TeamRankAdapter(Context context, List<TeamRankResult.Data> teams, String teamFlag) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.teams = teams;
        this.teamFlag = teamFlag;
    }

    /**
     * Copies into the existing list, so the list given to the constructor changes too; a null
     * argument just empties it. Both paths refresh the whole list.
     */
    public void setTeams(List<TeamRankResult.Data> teams) {
        if (teams != null) {
            this.teams.clear();
            this.teams.addAll(teams);
            notifyDataSetChanged();
        } else {
            this.teams.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Creates an empty list on first use when none was given, so callers and getItemCount never
     * see null from here.
     */
    public List<TeamRankResult.Data> getTeams() {
        if (teams == null) {
            teams = new ArrayList<TeamRankResult.Data>();
        }
        return teams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // With no parent, the root layout parameters in the XML are ignored and the RecyclerView's
        // layout manager supplies defaults.
        View view = inflater.inflate(R.layout.item_team_layout, null);
        RecyclerView.ViewHolder rankViewHolder = new TeamRankViewHolder(view);
        return rankViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TeamRankResult.Data data = teams.get(position);
        // A null entry skips the whole bind, so the holder keeps whatever it showed before.
        if (data != null) {
            TeamRankViewHolder holder = (TeamRankViewHolder) viewHolder;
            holder.nameText.setText(data.teamName);
            holder.rankText.setText(data.rank);
            holder.scoreText.setText(data.statistic);
            if (context != null) {
                // The default team logo shows while loading and also if the logo fails to load.
                Glide.with(context)
                        .load(data.teamLogo)
                        .placeholder(R.drawable.data_icon_default_team_logo)
                        .error(R.drawable.data_icon_default_team_logo)
                        .into(holder.logoImage);
            }
            // INVISIBLE rather than GONE keeps the play area's space, so the other columns stay in
            // place.
            if (data.videoJumpUrl == null) {
                holder.playLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.playLayout.setVisibility(View.VISIBLE);
            }
            // The play area is hidden when the link is null, and invisible views get no touches,
            // so this runs only for rows that have a link.
            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTeamClick(data.teamId);
                    }
                    SchemeRouter.route(data.videoJumpUrl, context, "innerlink", false);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast-click guard keeps repeated taps from opening several team screens.
                    if (!"2".equals(teamFlag)) {
                        if (context != null && !FastClickUtils.isFastClick()) {
                            InfoTeamListEntity entity = new InfoTeamListEntity();
                            entity.flag = data.fansFlag;
                            entity.teamLogo = data.teamLogo;
                            entity.teamName = data.teamName;
                            entity.teamId = data.teamId;
                            Intent intent = new Intent();
                            // The target is named as a string, so a wrong name fails only when
                            // startActivity runs and cannot find the activity.
                            intent.setClassName(context, "com.mivaro.data.logic.activity.TeamActivity");
                            // The team's flag, logo, name and id go across as one JSON string
                            // under "content".
                            intent.putExtra("content", JsonUtils.toJson(entity));
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A positive itemCount overrides the list size; otherwise getTeams gives the size,
        // creating an empty list first if needed.
        return itemCount > 0 ? itemCount : getTeams().size();
    }

    /**
     * 球队排名布局
     */
    class TeamRankViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoImage;
        private TextView nameText;
        private TextView rankText;
        private TextView scoreText;
        private ImageView playIcon;
        private RelativeLayout playLayout;

        public TeamRankViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.item_rank_team_number);
            logoImage = (ImageView) itemView.findViewById(R.id.item_rank_team_logo);
            nameText = (TextView) itemView.findViewById(R.id.item_rank_team_name);
            scoreText = (TextView) itemView.findViewById(R.id.item_rank_team_score);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.rl_play);
        }
    }

    /**
     * Read when the play button is tapped, so it can be set or changed after rows are bound.
     */
    public void setOnTeamClickListener(OnTeamClickListener listener) {
        this.listener = listener;
    }
}
