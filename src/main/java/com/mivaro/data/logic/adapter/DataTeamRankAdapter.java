/*
 * Binds team rank rows. convert passes each item to bindTeamRank, which sets the rank, name, logo
 * and statistic, tints fan teams and makes the row open TeamActivity. The Context given to the
 * constructor is kept for image loading, colour lookup and starting the activity, so it must stay
 * usable while rows are bound and tapped.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.adapter.SingleItemAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;
import com.mivaro.data.logic.activity.TeamActivity;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.utils.JsonUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DataTeamRankAdapter extends SingleItemAdapter<TeamRankResult.Data> {

    private Context context;
    public DataTeamRankAdapter(Context context, int layoutResId, List<TeamRankResult.Data> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, TeamRankResult.Data item, int position) {
        // Calls bindTeamRank; a null item binds nothing.
        bindTeamRank(viewHolder, item, position);
    }

    protected void bindTeamRank(ViewHolder holder, TeamRankResult.Data data, int position) {
        if (data != null) {
            // String.valueOf turns the rank into text before it is set, whatever its type.
            holder.setText(R.id.assist_score_ranks_item, String.valueOf(data.rank));
            holder.setText(R.id.assist_score_name_item, data.teamName);
            // only load the logo while the context is still usable
            if(ContextUtils.isValidContext(context)) {
                // The placeholder and the error image are the same drawable, so a missing or
                // failed logo looks the same as one still loading.
                Glide.with(context).load(data.teamLogo).placeholder(R.drawable.team_match_null).error(R.drawable.team_match_null).into((ImageView) holder.getView(R.id.logo));
            }
            // Fan teams (fansFlag 1) get the blue colour with background alpha 10 out of 255. Any
            // other value sets white, which also resets a recycled row that was tinted before.
            if (data.fansFlag == 1) {
                holder.setBackgroundColor(R.id.bac, context.getResources().getColor(R.color.color_009cff));
                ((LinearLayout)holder.getView(R.id.bac)).getBackground().setAlpha(10);
            } else {
                holder.setBackgroundColor(R.id.bac, context.getResources().getColor(R.color.white));
            }

            holder.setText(R.id.assist_goal_item, data.statistic);
            holder.getView(R.id.bac).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped team is copied into an InfoTeamListEntity holding only its name,
                    // logo and id.
                    InfoTeamListEntity infoTeamDetailEntityIco = new InfoTeamListEntity();
                    infoTeamDetailEntityIco.teamName = data.teamName;
                    infoTeamDetailEntityIco.teamLogo = data.teamLogo;
                    // Appending an empty string turns teamId into the entity's string id; for
                    // example, 42 becomes "42".
                    infoTeamDetailEntityIco.teamId = data.teamId + "";
                    Intent intent = new Intent(context, TeamActivity.class);
                    // The whole entity goes to TeamActivity as one JSON string under the key
                    // "content", not as separate extras.
                    intent.putExtra("content", JsonUtils.toJson(infoTeamDetailEntityIco));
                    context.startActivity(intent);
                }
            });
        }
    }
}
