/*
 * Binds rows of teams with name, teamEnName, follower count, logo and a follow toggle, and reports
 * toggle taps to a ToggleListener. CommonRecyclerAdapter calls convert for each row, and convert
 * hands the row to bindTeam, which writes the fields of InfoTeamListEntity into the row. The
 * toggle has two looks: followed, when flag is 1 and the user is logged in, and not followed
 * otherwise. The listener receives which look was tapped and the row's adapter position.
 * removeItem updates mDatas itself, but insertItem only signals, so the caller must add the entry
 * first.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.adapter.CommonRecyclerAdapter;
import com.mivaro.data.R;
import com.mivaro.data.common.ToggleListener;
import com.mivaro.sports.modulepublic.bean.InfoTeamListEntity;
import com.mivaro.sports.modulepublic.widget.DrawableLeftCenterTextView;
import com.zhy.a.a.a.c;

import java.util.List;

public class TeamListAdapter extends CommonRecyclerAdapter<InfoTeamListEntity> {

    /**
     * Optional. While it is unset, toggle taps do nothing.
     */
    private ToggleListener listener;


    public TeamListAdapter(Context context, int layoutId, List<InfoTeamListEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(c holder, InfoTeamListEntity bean, final int position) {
        bindTeam(holder, bean, position);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * A null entity leaves every view of the recycled row untouched.
     */
    protected void bindTeam(final c holder, final InfoTeamListEntity teamEntity, final int position) {
        if (teamEntity != null) {
            // Each text field passes its value to holder.a with the matching view id, or an empty
            // string when the value is null or empty.
            if (!TextUtils.isEmpty(teamEntity.teamName)) {
                holder.a(R.id.team_list_name, teamEntity.teamName);
            } else {
                holder.a(R.id.team_list_name, "");
            }
            if (!TextUtils.isEmpty(teamEntity.teamEnName)) {
                holder.a(R.id.englist_name, teamEntity.teamEnName);
            } else {
                holder.a(R.id.englist_name, "");
            }
            if (!TextUtils.isEmpty(teamEntity.followerCount)) {
                holder.a(R.id.attenetion_num, teamEntity.followerCount + "");
            } else {
                holder.a(R.id.attenetion_num, "");
            }
            com.bumptech.glide.l.c(mContext).a(teamEntity.teamLogo).d(R.drawable.team_match_null)
                    .j(R.drawable.team_match_null).a((ImageView) holder.a(R.id.img));

            // A logged-out user always gets the not-followed look, even for teams with flag 1.
            if (teamEntity.flag == 1 && PPUserAccessManager.isLogin()) {
                DrawableLeftCenterTextView textView = (DrawableLeftCenterTextView) holder.a(R.id.circle_attention_btn);
                // Clears the left drawable that the other branch may have set on this recycled
                // view.
                textView.setCompoundDrawables(null, null, null, null);
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.yiguanzhu_x));
                textView.setText("");
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_e8));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reads getAdapterPosition at click time rather than the bound
                            // position, so the index stays right after inserts or removals shift
                            // rows. It can be RecyclerView.NO_POSITION while a layout is pending.
                            listener.onToggle(true, holder.getAdapterPosition());
                        }
                    }
                });
            } else {
                DrawableLeftCenterTextView textView = (DrawableLeftCenterTextView) holder.a(R.id.circle_attention_btn);
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.guanzhu_x));

                Drawable d = mContext.getResources().getDrawable(R.drawable.jia_x);
                // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, draws nothing for a drawable without bounds.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                textView.setCompoundDrawables(d, null, null, null);
                textView.setTextColor(mContext.getResources().getColor(R.color.red_1));
                textView.setText("");
                textView.setGravity(Gravity.CENTER_VERTICAL);
                holder.a(R.id.circle_attention_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onToggle(false, holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Only notifies. The entity must already be in mDatas at that position, or the item count and
     * the notification disagree.
     */
    public void insertItem(int position) {
        this.notifyItemInserted(position);
    }

    /**
     * Removes the entry and then notifies. A position outside mDatas throws
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        this.mDatas.remove(position);
        this.notifyItemRemoved(position);

    }

}
