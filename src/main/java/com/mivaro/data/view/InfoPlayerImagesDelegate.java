/*
 * Fills an info-feed card for gallery entries, which are the items whose content type is 2. The
 * card shows a title, a creation time, a comment count and up to three thumbnails. isForViewType
 * and convert just forward to matchesImagesType and bindImagesItem. Every bind also sends an
 * exposure report for the item's content id. Comment counts above 10000 are shortened by
 * formatCount.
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
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class InfoPlayerImagesDelegate implements ItemViewDelegate<InfoPlayerEntity> {

    /**
     * Content type value that selects this delegate. InfoPlayerNewsDelegate uses 1, so each item
     * goes to only one of the two.
     */
    private static int IMAGES_TYPE = 2;
    private Context context;

    public InfoPlayerImagesDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_images_item;
    }

    @Override
    public boolean isForViewType(InfoPlayerEntity item, int position) {
        return matchesImagesType(item, position);
    }

    @Override
    public void convert(ViewHolder holder, InfoPlayerEntity item, int position) {
        bindImagesItem(holder, item, position);
    }

    public boolean matchesImagesType(InfoPlayerEntity item, int position) {
        return item.getContentType() == IMAGES_TYPE;
    }

    public void bindImagesItem(ViewHolder holder, InfoPlayerEntity item, int position) {
        final String traceId = "";
        // A new reporter is created and tracked on every bind with an empty trace id, so
        // re-binding the same row reports it again.
        new ExposureReporter(traceId, item.getContentId(), context).track();

        // 作者
        holder.setVisible(R.id.tv_item_authorname, false);
        // 圈子
        holder.setVisible(R.id.tv_item_from_circle, false);
        // 分割线
        holder.setVisible(R.id.item_divider, false);
        // 标题
        if (!TextUtils.isEmpty(item.getContentTitle())) {
            holder.setText(R.id.item_title_tv, item.getContentTitle());
        } else {
            // An item without a title hides the title view instead of showing an empty line.
            holder.setVisible(R.id.item_title_tv, false);
        }


        // The time is formatted twice, once for the check and once for display. An empty formatted
        // result hides the view.
        if (!TextUtils.isEmpty(DateUtils.formatDateString(item.newsCreateTime))) {
            holder.setText(R.id.tv_item_create_time, DateUtils.formatDateString(item.newsCreateTime));

            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }
        // 评论数
        if (item.getCommentNum() != 0) {
            if (item.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, item.getCommentNum() + "");
            } else {
                // Larger counts are shown as count divided by 10000 with one decimal: 12345
                // becomes 1.2345 and is shown as "1.2".
                holder.setText(R.id.tv_item_comments, formatCount(item.getCommentNum()) + "");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }

        // Only the first three pictures are used, one per fixed slot. With a null or empty
        // collection, or a null element, that slot's views are not touched by this bind.
        if (!CollectionUtils.isEmpty(item.getPicCollection())) {
            if (item.getPicCollection().get(0) != null) {
                String picUrl = item.getPicCollection().get(0).getPicUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    // The URL is passed through ImageUrlUtils.getImageUrl with an empty second
                    // argument, and the small placeholder shows until the rounded image loads.
                    ImageLoader.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic0_iv),
                            ImageUrlUtils.getImageUrl(picUrl, ""),
                            R.drawable.img_holder_small);
                    // setVisibleOrInvisible is used for every slot whose entry exists, so a slot
                    // with an empty URL is switched off by the same call instead.
                    holder.setVisibleOrInvisible(R.id.item_pic0_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic0_iv, false);
                }
            }
            // Each later slot checks the size first, so a one-picture list never reads index 1 or
            // 2.
            if (item.getPicCollection().size() > 1 && item.getPicCollection().get(1) != null) {
                String picUrl = item.getPicCollection().get(1).getPicUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic1_iv),
                            ImageUrlUtils.getImageUrl(picUrl, ""),
                            R.drawable.img_holder_small);
                    holder.setVisibleOrInvisible(R.id.item_pic1_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic1_iv, false);
                }
            }
            if (item.getPicCollection().size() > 2 && item.getPicCollection().get(2) != null) {
                String picUrl = item.getPicCollection().get(2).getPicUrl();
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.loadRoundedImage(context, (ImageView) holder.getView(R.id.item_pic2_iv),
                            ImageUrlUtils.getImageUrl(picUrl, ""),
                            R.drawable.img_holder_small);
                    // The total picture count is written only when the third thumbnail loads and
                    // the count is non-zero. Otherwise tv_pics_count keeps its earlier text.
                    int picCount = item.getPicCount();
                    if (picCount != 0) {
                        holder.setText(R.id.tv_pics_count, picCount + "");
                    }
                    holder.setVisibleOrInvisible(R.id.item_pic2_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic2_iv, false);
                }
            }
        }
    }

    /**
     * Converts the int to a double, divides by 10000 and formats with pattern "0.0", which always
     * gives one decimal: 250000 gives "25.0".
     */
    private String formatCount(int comments) {
        double value = Double.parseDouble(String.valueOf(comments));
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        double valueWan = value / 10000;
        return decimalFormat.format(valueWan);
    }


}
