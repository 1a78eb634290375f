/*
 * Shows one advertisement image in a fixed-height frame and opens its link when tapped. setAdData
 * stores the AdInfo and loads the image; onClick reads the same AdInfo to choose a route target.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.mivaro.data.entity.AdInfo;
import com.mivaro.sports.modulepublic.utils.JumpUrlBuilder;
import com.mivaro.sports.modulepublic.utils.SchemeRouter;

/**
 * An advertisement above a list: the image of advImgUrl; a tap routes advJumpUrl.
 */
public class AdDataView extends FrameLayout implements View.OnClickListener {

    private final ImageView imageView;
    private AdInfo adInfo;

    public AdDataView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The height is a fixed 80dp turned into pixels, e.g. 160 px at density 2.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (80 * context.getResources().getDisplayMetrics().density)));
        setOnClickListener(this);
    }

    public void setAdData(AdInfo adInfo) {
        this.adInfo = adInfo;
        // The image loads only for a non-null ad and when ContextUtils.canLoadImage allows it.
        // Otherwise the view keeps whatever image it had.
        if (adInfo != null && ContextUtils.canLoadImage(getContext())) {
            Glide.with(getContext()).load(adInfo.advImgUrl).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap before any ad is set, or on an ad without a jump URL, does nothing.
        if (adInfo == null || adInfo.advJumpUrl == null) {
            return;
        }
        // advJumpType 7 routes as "innerlink", 8 as "outlink", and any other value as "native".
        String target = "native";
        if (adInfo.advJumpType == 7) {
            target = "innerlink";
        } else if (adInfo.advJumpType == 8) {
            target = "outlink";
        }
        String link = new JumpUrlBuilder().setUrl(adInfo.advJumpUrl).build().toUrl();
        SchemeRouter.route(link, getContext(), target, false);
    }
}
