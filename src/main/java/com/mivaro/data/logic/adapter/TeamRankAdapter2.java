package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.l;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.adapter.SingleItemAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.zhy.a.a.a.c;

import java.util.List;

public class TeamRankAdapter2 extends SingleItemAdapter<TeamRankResult.Data> {

    private Context context;
    public TeamRankAdapter2(Context context, int layoutResId, List<TeamRankResult.Data> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(c viewHolder, Object item, int position) {
        bindTeamRank(viewHolder, (TeamRankResult.Data) item, position);
    }

    protected void bindTeamRank(c holder, TeamRankResult.Data data, int position) {
        if (data != null) {
            holder.a(R.id.assist_score_ranks_item, String.valueOf(data.rank));
            holder.a(R.id.assist_score_name_item, data.teamName);
            // only load the logo while the context is still usable
            if(ContextUtils.isValidContext(context)) {
                l.c(context).a(data.teamLogo).d(R.drawable.team_match_null).j(R.drawable.team_match_null).a((ImageView) holder.a(R.id.logo));
            }
            if (data.fansFlag == 1) {
                holder.b(R.id.bac, context.getResources().getColor(R.color.color_009cff));
                ((LinearLayout)holder.a(R.id.bac)).getBackground().setAlpha(10);
            } else {
                holder.b(R.id.bac, context.getResources().getColor(R.color.white));
            }

            holder.a(R.id.assist_goal_item, data.statistic);
            holder.a(R.id.bac).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoTeamListEntity infoTeamDetailEntityIco = new InfoTeamListEntity();
                    infoTeamDetailEntityIco.teamName = data.teamName;
                    infoTeamDetailEntityIco.teamLogo = data.teamLogo;
                    infoTeamDetailEntityIco.teamId = data.teamId + "";
                    Intent intent = new Intent(context, TeamActivity.class);
                    intent.putExtra("content", JsonUtils.toJson(infoTeamDetailEntityIco));
                    context.startActivity(intent);
                }
            });
        }
    }
}
