/*
 * Binds player rank rows. convert passes each item to bindData, which fills in the rank, a
 * round-cropped logo, the name, the team and the rank figure, tints fan rows and makes the row
 * open the player page. The Context given to the constructor is kept and used for image loading,
 * colour lookup and starting the activity.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.adapter.SingleTypeAdapter;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.PlayerRankResult;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 排名数据adapter
 */
public class DataPlayerRankAdapter extends SingleTypeAdapter<PlayerRankResult.Data> {

	/**
	 * The constructor's context, used for Glide, resource colours and startActivity on every bind
	 * and click.
	 */
	private Context context;

	/**
	 * Calls bindData, where all of the row binding is done.
	 */
	protected void convert(ViewHolder holder, PlayerRankResult.Data item, int position) {
		bindData(holder, item, position);
	}

	public DataPlayerRankAdapter(Context context, int layoutId, List<PlayerRankResult.Data> datas) {
		super(context, layoutId, datas);
		this.context = context;
	}

	protected void bindData(ViewHolder holder, final PlayerRankResult.Data data, int position) {
		// A null entry binds nothing.
		if (data != null) {
			// The rank is turned into text with String.valueOf before it is set.
			holder.setText(R.id.player_num, String.valueOf(data.rank));
			// When ContextUtils reports the context invalid, no load is started and the image view
			// is left as it was.
			if (ContextUtils.isContextValid(context)) {
				Glide.with(context)
						.load(data.playerLogo)
						.error(R.drawable.null_heard)
						.placeholder(R.drawable.null_heard)
						.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
						.into((ImageView) holder.getView(R.id.player_logo));
			}
			holder.setText(R.id.player_name, data.playerName);
			holder.setText(R.id.team_name, data.teamName);
			holder.setText(R.id.total_player, data.rankData);

			// Fan rows (fansFlag 1) get a blue tint at background alpha 10 out of 255. All other
			// values get white.
			if (data.fansFlag == 1) {
				holder.setBackgroundColor(R.id.back_color, context.getResources().getColor(R.color.color_009cff));
				((LinearLayout) holder.getView(R.id.back_color)).getBackground().setAlpha(10);
			} else {
				holder.setBackgroundColor(R.id.back_color, context.getResources().getColor(R.color.white));
			}

			// Tapping the row opens the player page by class name, passing the id, logo and name
			// as extras.
			holder.getView(R.id.back_color).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// data is final and captured here, so a tap acts on the item bound at that
					// moment. Each bind sets a new listener on the row.
					Intent intent = new Intent();
					intent.setClassName(context, "com.mivaro.data.logic.activity.PlayerActivity");
					intent.putExtra("player_id", data.playerId);
					intent.putExtra("pptvsports://page/news/player/?", "1");
					intent.putExtra("player_logo", data.playerLogo);
					intent.putExtra("player_name", data.playerName);
					context.startActivity(intent);
				}
			});
		}
	}
}
