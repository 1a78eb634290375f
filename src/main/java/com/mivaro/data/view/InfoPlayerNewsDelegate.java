/*
 * Fills an info-feed card for news entries, which are the items whose content type is 1. The card
 * shows a cover image, title, creation time and comment count. isForViewType and convert forward
 * to matchesNewsType and bindNewsItem. Every bind sends an exposure report for the content id.
 * formatCount shortens large comment counts.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils;
import com.mivaro.data.common.ExposureReporter;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.InfoPlayerEntity;
import com.mivaro.sports.modulepublic.utils.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class InfoPlayerNewsDelegate implements ItemViewDelegate<InfoPlayerEntity> {

    /**
     * Content type value that selects this delegate, distinct from the 2 used by
     * InfoPlayerImagesDelegate.
     */
    private static int NEWS_TYPE = 1;
    private Context context;

    public InfoPlayerNewsDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_image_text_item;
    }

    @Override
    public boolean isForViewType(InfoPlayerEntity item, int position) {
        return matchesNewsType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity item, int position) {
        bindNewsItem(holder, item, position);
    }

    public boolean matchesNewsType(InfoPlayerEntity item, int position) {
        return item.getContentType() == NEWS_TYPE;
    }

    public void bindNewsItem(ViewHolder holder, InfoPlayerEntity item, int position) {
        final String traceId = "";
        // A new reporter with an empty trace id is created and tracked on every bind of the row.
        new ExposureReporter(traceId, item.getContentId(), context).track();
        // 图片
        if (!TextUtils.isEmpty(item.getContentCover())) {
            // Without a cover URL the placeholder drawable is set directly, so a recycled view
            // does not keep another item's cover.
            ImageLoader.loadRoundedImage(context, (ImageView) holder.getView(R.id.iv_item_cover), ImageUrlUtils.getImageUrl(item.getContentCover(), ""), R.drawable.img_holder_small);
        } else {
            holder.setImageResource(R.id.iv_item_cover, R.drawable.img_holder_small);
        }
        // 标题
        if (!TextUtils.isEmpty(item.getContentTitle())) {
            holder.setText(R.id.tv_item_title, item.getContentTitle());
        } else {
            // An empty title is written as "" rather than hidden, so the card layout keeps its
            // title line.
            holder.setText(R.id.tv_item_title, "");
        }
        // The play-time block and circle label are always hidden for news cards.
        holder.setVisible(R.id.rl_play_time, false);
        holder.setVisible(R.id.tv_item_from_circle, false);
        // The text is always set, even when the formatted time is empty. The visibility check that
        // follows then decides whether the view shows.
        holder.setText(R.id.tv_item_create_time, DateUtils.formatDateString(item.newsCreateTime));
        if (!TextUtils.isEmpty(DateUtils.formatDateString(item.newsCreateTime))) {
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // 评论数
        if (item.getCommentNum() != 0) {
            // Counts up to 10000 are shown as is. Both later branches call formatCount, so every
            // count above 10000 reads the same way: 45678 gives "4.6" and 150000 gives "15.0".
            if (item.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, item.getCommentNum() + "");
            } else if (item.getCommentNum() >= 10000 && item.getCommentNum() <= 100000) {
                holder.setText(R.id.tv_item_comments, formatCount(item.getCommentNum()) + "");
            } else if (item.getCommentNum() > 100000) {
                holder.setText(R.id.tv_item_comments, formatCount(item.getCommentNum()) + "");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }
    }

    /**
     * Divides the count by 10000 and formats it with one fixed decimal using pattern "0.0".
     */
    private String formatCount(int comments) {
        double value = Double.parseDouble(String.valueOf(comments));
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        double valueWan = value / 10000;
        return decimalFormat.format(valueWan);
    }

}
