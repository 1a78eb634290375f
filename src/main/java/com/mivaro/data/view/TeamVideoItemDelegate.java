/*
 * Binds team news items of content type 3 or 10 into the shared image-and-text layout. It adds the
 * play-time block to the cover, title, creation time and comment count. Each bind reports an
 * exposure for the content id first, then fills the views. The raw duration string is parsed by
 * DurationUtils and the result is rendered by TimeUtils.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pp.sports.utils.DurationUtils;
import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils;
import com.mivaro.data.common.ExposureReporter;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.sports.modulepublic.utils.ImageUrlUtils;
import com.mivaro.sports.modulepublic.utils.TimeUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * @FileName:TeamVideoItemDelegate
 * 球队资讯item视频，集锦模块
 */

public class TeamVideoItemDelegate implements ItemViewDelegate<InfoTeamEntity> {
    /**
     * Two content types map to this single delegate, and matchesContent accepts either value.
     */
    private static int typeVideo = 3;
    private static int typeHighlight = 10;

    @Override
    public void convert(ViewHolder holder, InfoTeamEntity item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    public boolean isForViewType(InfoTeamEntity item, int position) {
        return matchesContent(item, position);
    }

    /**
     * The context is passed to the exposure reporter and the image loader.
     */
    private Context context;

    public TeamVideoItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_image_text_item;
    }

    public boolean matchesContent(InfoTeamEntity itemData, int position) {
        // Position is ignored, so an item matches on its content type alone.
        return itemData.getContentType() == typeVideo || itemData.getContentType() == typeHighlight;
    }

    public void bindItem(ViewHolder holder, InfoTeamEntity itemData, int position) {
        //资讯模块

        ExposureReporter reporter = new ExposureReporter("200", itemData.contentId, context);
        // A new reporter is created and tracked on every bind, before any view is filled.
        reporter.track();


        // An empty cover or title shows the placeholder or no title.
        if (!TextUtils.isEmpty(itemData.getContentCover())) {
            ImageView itemImage = holder.getView(R.id.iv_item_cover);
            ImageLoader.loadRoundedImage(context, itemImage, ImageUrlUtils.getResizedUrl(itemData.getContentCover(), "226w_1l"), R.drawable.img_holder_small);
        } else {
            holder.setImageResource(R.id.iv_item_cover, R.drawable.img_holder_small);
        }
        if (!TextUtils.isEmpty(itemData.getContentTitle())) {
            holder.setText(R.id.tv_item_title, itemData.getContentTitle());
        } else {
            // An empty string is written rather than hiding the view, so the old title text is
            // cleared.
            holder.setText(R.id.tv_item_title, "");
        }

        // The circle source view is hidden for every item of these two types.
        holder.setVisible(R.id.tv_item_from_circle, false);
        //视频播放时长及播放图片
        holder.setVisible(R.id.rl_play_time, true);
        // The rl_play_time block is always shown, so an item without a duration still shows the
        // block, only without its text.
        TextView tvPlayTime = holder.getView(R.id.tv_play_time);

        // Without a video time, tv_play_time is hidden.
        if (!TextUtils.isEmpty(itemData.getVideoTime())) {
            // The displayed text is whatever TimeUtils.formatTime produces from the parsed value,
            // not the raw string as it arrived.
            tvPlayTime.setText(TimeUtils.formatTime(DurationUtils.parseDuration(itemData.getVideoTime())));
            tvPlayTime.setVisibility(View.VISIBLE);
        } else {
            tvPlayTime.setVisibility(View.GONE);
        }

        // The text is set before the emptiness test, so an empty formatted date clears the old
        // text and hides the view.
        holder.setText(R.id.tv_item_create_time, DateUtils.formatDateString(itemData.newsCreateTime));
        if (!TextUtils.isEmpty(DateUtils.formatDateString(itemData.newsCreateTime))) {
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // Zero hides the view. Up to 10000 the raw number is shown. From 10001 to 100000 it is
        // shown in ten-thousands, for example 45000 becomes "4.5万评论". Above 100000 a plus mark is
        // added, for example 200000 becomes "20.0万+评论".
        if (itemData.getCommentNum() != 0) {
            if (itemData.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, String.valueOf(itemData.getCommentNum()) + "评论");
            } else if (itemData.getCommentNum() >= 10000 && itemData.getCommentNum() <= 100000) {
                String commentStr = formatCommentCount(itemData.getCommentNum());
                holder.setText(R.id.tv_item_comments, commentStr + "万评论");
            } else if (itemData.getCommentNum() > 100000) {
                String commentStr = formatCommentCount(itemData.getCommentNum());
                holder.setText(R.id.tv_item_comments, commentStr + "万+评论");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }
    }

    //评论数转万
    private String formatCommentCount(int count) {
        // The count is widened to a double before dividing by 10000, and "0.0" keeps exactly one
        // decimal, so 54321 formats as "5.4".
        String countText = "";
        double n = Double.parseDouble(String.valueOf(count));
        DecimalFormat fmt = new DecimalFormat("0.0");
        countText = fmt.format(n / 10000);
        return countText;
    }
}
