/*
 * Binds a team news item of content type 1 into an image-and-text row showing the cover, title,
 * creation time and comment count. The play-time and circle views are hidden. Each bind reports an
 * exposure for the content id before it touches any view. TeamVideoItemDelegate uses the same
 * layout resource and differs mainly in showing the play-time block.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.data.R;
import com.mivaro.data.common.DateUtils;
import com.mivaro.data.common.ExposureReporter;
import com.mivaro.data.common.ImageLoader;
import com.mivaro.data.entity.InfoTeamEntity;
import com.mivaro.sports.modulepublic.utils.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * @FileName:TeamNewsItemDelegate
 * 球队资讯item新闻模块
 */

public class TeamNewsItemDelegate implements ItemViewDelegate<InfoTeamEntity> {
    /**
     * This is the content type that matchesContent compares against.
     */
    private static int typeTeamNews = 1;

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

    public TeamNewsItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_image_text_item;
    }

    public boolean matchesContent(InfoTeamEntity itemData, int position) {
        // Position is ignored, so only a content type of exactly 1 selects this delegate.
        return itemData.getContentType() == typeTeamNews;
    }

    public void bindItem(ViewHolder holder, InfoTeamEntity itemData, int position) {
        //资讯模块

        ExposureReporter reporter = new ExposureReporter("200", itemData.contentId, context);
        // Reporting runs on every bind, before any view is filled.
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
            // An empty string is written rather than hiding the view, so the title slot keeps its
            // space and drops any old text.
            holder.setText(R.id.tv_item_title, "");
        }

        // The same layout serves the video rows, where rl_play_time is shown, so news rows hide it
        // here.
        holder.setVisible(R.id.rl_play_time, false);

        holder.setVisible(R.id.tv_item_from_circle, false);

        // The text is set before the emptiness test, so an empty formatted date both clears the
        // old text and hides the view.
        holder.setText(R.id.tv_item_create_time, DateUtils.formatDateString(itemData.newsCreateTime));
        if (!TextUtils.isEmpty(DateUtils.formatDateString(itemData.newsCreateTime))) {
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }

        // There are three bands: up to 10000 the number is shown as is, 10001 to 100000 in
        // ten-thousands, and above 100000 with a plus mark. For example, 150000 becomes
        // "15.0万+评论". The >= 10000 test in the middle branch never decides anything, because 10000
        // itself is caught by the first branch.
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
        // The count is divided by 10000 and rounded to one decimal, so 123456 gives 12.3456 and
        // formats as "12.3".
        String countText = "";
        double n = Double.parseDouble(String.valueOf(count));
        DecimalFormat fmt = new DecimalFormat("0.0");
        countText = fmt.format(n / 10000);
        return countText;
    }


}
