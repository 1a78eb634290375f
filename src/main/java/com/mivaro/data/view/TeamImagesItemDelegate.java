/*
 * Binds a team news item of content type 2, a picture set, into a row with a title, creation time,
 * comment count and up to three thumbnails. Each bind first reports an exposure for the content
 * id, then fills or hides views. Thumbnails are resized through ImageUrlUtils and loaded rounded
 * over a placeholder. The comment count switches to a ten-thousands format once it is above 10000.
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
import com.mivaro.sports.modulepublic.utils.CollectionUtils;
import com.mivaro.sports.modulepublic.utils.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

/**
 * @FileName:TeamImagesItemDelegate
 * 球队资讯item图集模块
 */

public class TeamImagesItemDelegate implements ItemViewDelegate<InfoTeamEntity> {
    /**
     * This is the content type that matchesContent compares against.
     */
    private static int typeImages = 2;

    @Override
    public void convert(ViewHolder holder, InfoTeamEntity item, int position) {
        bindItem(holder, item, position);
    }

    @Override
    public boolean isForViewType(InfoTeamEntity item, int position) {
        return matchesContent(item, position);
    }

    /**
     * The context is passed to both the exposure reporter and the image loader on every bind.
     */
    private Context context;

    public TeamImagesItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_info_player_dy_images_item;
    }

    public boolean matchesContent(InfoTeamEntity itemData, int position) {
        // Position is ignored, so the content type alone decides whether this delegate draws the
        // item.
        return itemData.getContentType() == typeImages;
    }

    public void bindItem(ViewHolder holder, InfoTeamEntity itemData, int position) {
        //资讯模块

        ExposureReporter reporter = new ExposureReporter("200", itemData.contentId, context);
        // A new reporter is created and tracked on every bind, so track runs again each time a row
        // is rebound.
        reporter.track();

        // The author, circle and divider views are hidden for every item of this type.
        holder.setVisible(R.id.tv_item_authorname, false);

        holder.setVisible(R.id.tv_item_from_circle, false);
        holder.setVisible(R.id.item_divider, false);

        // A non-empty title only sets the text. Visibility is changed only in the empty case.
        if (!TextUtils.isEmpty(itemData.getContentTitle())) {
            holder.setText(R.id.item_title_tv, itemData.getContentTitle());
        } else {
            holder.setVisible(R.id.item_title_tv, false);
        }
        // formatDateString runs twice, once for the emptiness test and once for the text. The view
        // is shown only when the formatted result is non-empty.
        if (!TextUtils.isEmpty(DateUtils.formatDateString(itemData.newsCreateTime))) {
            holder.setText(R.id.tv_item_create_time, DateUtils.formatDateString(itemData.newsCreateTime));
            holder.setVisible(R.id.tv_item_create_time, true);
        } else {
            holder.setVisible(R.id.tv_item_create_time, false);
        }

        // A count of zero hides the view. Counts up to and including 10000 show the raw number.
        // Anything above goes through formatCommentCount, so 12345 becomes "1.2" and then
        // "1.2万评论".
        if (itemData.getCommentNum() != 0) {
            if (itemData.getCommentNum() <= 10000) {
                holder.setText(R.id.tv_item_comments, String.valueOf(itemData.getCommentNum()) + "评论");
            } else {
                String commentStr = formatCommentCount(itemData.getCommentNum());
                holder.setText(R.id.tv_item_comments, commentStr + "万评论");
            }
            holder.setVisible(R.id.tv_item_comments, true);
        } else {
            holder.setVisible(R.id.tv_item_comments, false);
        }

        // Each of the first three pictures fills its own slot independently. A null or missing
        // entry leaves that slot untouched, while a non-null entry with an empty URL takes the else
        // branch.
        if (!CollectionUtils.isEmpty(itemData.getPicCollection())) {
            if (itemData.getPicCollection().get(0) != null) {
                String sourcePic = itemData.getPicCollection().get(0).picUrl;
                if (!TextUtils.isEmpty(sourcePic)) {
                    ImageView itemImage = holder.getView(R.id.item_pic0_iv);
                    ImageLoader.loadRoundedImage(context, itemImage, ImageUrlUtils.getResizedUrl(sourcePic, "226w_1l"), R.drawable.img_holder_small);
                    holder.setVisibleOrInvisible(R.id.item_pic0_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic0_iv, false);
                }
            }
            // The size checks keep get(1) and get(2) inside the list, so a list of one or two
            // pictures skips the later slots.
            if (itemData.getPicCollection().size() > 1 && itemData.getPicCollection().get(1) != null) {
                String sourcePic = itemData.getPicCollection().get(1).picUrl;
                if (!TextUtils.isEmpty(sourcePic)) {
                    ImageView itemImage = holder.getView(R.id.item_pic1_iv);
                    ImageLoader.loadRoundedImage(context, itemImage, ImageUrlUtils.getResizedUrl(sourcePic, "226w_1l"), R.drawable.img_holder_small);
                    holder.setVisibleOrInvisible(R.id.item_pic1_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic1_iv, false);
                }
            }
            if (itemData.getPicCollection().size() > 2 && itemData.getPicCollection().get(2) != null) {
                String sourcePic = itemData.getPicCollection().get(2).picUrl;
                if (!TextUtils.isEmpty(sourcePic)) {
                    ImageView itemImage = holder.getView(R.id.item_pic2_iv);
                    ImageLoader.loadRoundedImage(context, itemImage, ImageUrlUtils.getResizedUrl(sourcePic, "226w_1l"), R.drawable.img_holder_small);
                    // The picture count is written only here in the third slot, and only when it
                    // is non-zero. Otherwise tv_pics_count is left with its earlier text.
                    int picCount = itemData.getPicCount();
                    if (picCount != 0)
                        holder.setText(R.id.tv_pics_count, picCount + "");

                    holder.setVisibleOrInvisible(R.id.item_pic2_iv, true);
                } else {
                    holder.setVisibleOrInvisible(R.id.item_pic2_iv, false);
                }
            }
        }
    }


    //评论数转万
    private String formatCommentCount(int count) {
        // count is widened to a double so the division keeps its fraction. DecimalFormat "0.0"
        // then rounds to one decimal, so 25000 gives "2.5" and 99999 gives "10.0".
        String countText = "";
        double n = Double.parseDouble(String.valueOf(count));
        DecimalFormat fmt = new DecimalFormat("0.0");
        countText = fmt.format(n / 10000);
        return countText;
    }


}
