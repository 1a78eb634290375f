/*
 * Wraps Glide requests that load drawable resources or URLs into ImageViews, with placeholders,
 * error images, crop modes, rounded or circular transforms and disk cache strategies. It also has
 * a direct file-to-drawable reader. Every Glide call except the one in loadImageNoContext runs
 * only after ContextUtils.isContextValid accepts the context, either directly or in the callee.
 * loadBitmapDrawable does no such check. The SOURCE strategy caches only the downloaded data,
 * while ALL also caches the transformed result.
 */
package com.mivaro.data.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melbelix.photoPicker.utils.ContextUtils;
import com.pp.sports.utils.DensityUtils;
import com.pp.sports.utils.LogUtils;
import com.mivaro.sports.modulepublic.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    public static void loadResImage(@NonNull Context context, @NonNull ImageView imageView,
                                    @DrawableRes Integer resId) {
        if (ContextUtils.isContextValid(context)) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (ContextUtils.isContextValid(context)) {
            Glide.with(context).load(url).dontAnimate().into(imageView);
        }
    }

    public static void loadCachedImage(Context context, String url, ImageView target,
                                       int placeholderId) {
        if (ContextUtils.isContextValid(context)) {
            // The placeholder shows while loading, and ALL keeps both the original and the resized
            // image on disk.
            Glide.with(context).load(url).placeholder(placeholderId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(target);
        }
    }

    public static void loadResImageSourceCache(@NonNull Context context,
                                               @NonNull ImageView imageView,
                                               @DrawableRes Integer resId) {
        if (ContextUtils.isContextValid(context)) {
            // crossFade fades the resource in, and SOURCE caches only its original data.
            Glide.with(context).load(resId).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * 根据url加载图片。
     *
     * @param context
     * @param imageView 图片控件。
     * @param url       图片的url。
     */
    public static void loadImageWithPlaceholderAndError(Context context, @NonNull ImageView imageView,
                                         String url, @DrawableRes int placeholderId, @DrawableRes int errorId) {
        // An empty url returns without touching the view, so neither placeholder nor error image
        // appears and any earlier image stays.
        if (ContextUtils.isContextValid(context) && !TextUtils.isEmpty(url)) {
            LogUtils.debug("ImageLoader", " http url= " + url);
            // Any url containing ".gif", such as "a.gif?x=1", takes this branch with centerCrop.
            // Other urls are fitted inside the view with fitCenter.
            if (url.contains(".gif")) {
                //加载gif动画
                Glide.with(imageView.getContext()).load(url).crossFade().placeholder(placeholderId)
                        .error(errorId).dontAnimate().centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                // Both branches bind Glide to the view's own context, not to the context argument,
                // which only gates the call.
                Glide.with(imageView.getContext()).load(url)
                        .placeholder(placeholderId)
                        .error(errorId)
                        .dontAnimate().fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }
    }

    /**
     * Does no context check: the request uses the view's context, center-crops the image and
     * caches the source data.
     */
    public static void loadImageNoContext(String url, ImageView imageView) {

        Glide.with(imageView.getContext()).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * 根据url加载图片。
     *
     * @param context
     * @param imageView     图片控件。
     * @param url           图片的url。
     * @param placeholderId 占位图
     */
    public static void loadImageWithPlaceholder(@NonNull Context context,  @NonNull ImageView imageView,
                                                String url, @DrawableRes int placeholderId) {
        // The callee checks the context again and also uses placeholderId as the error image.
        if (ContextUtils.isContextValid(context)) {
            loadImageWithPlaceholderAndError(context, imageView, url, placeholderId, placeholderId);
        }
    }
    /**
     * 根据url加载圆角图片。
     *
     * @param context
     * @param imageView     图片控件。
     * @param url           图片的url。
     * @param placeholderId 占位图
     */
    public static void loadRoundedImage(@NonNull Context context,  @NonNull ImageView imageView,
                                                String url, @DrawableRes int placeholderId) {
        // Empty urls are skipped, as in loadImageWithPlaceholderAndError.
        if (ContextUtils.isContextValid(context) && !TextUtils.isEmpty(url)) {
            LogUtils.debug("image_url","image_url:" + url);
            // Center-crops, then rounds all corners with a 2dp radius that DensityUtils converts
            // to pixels, with no margin. The placeholder doubles as the error image.
            Glide.with(context).load(url).bitmapTransform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, DensityUtils.dip2px(2.0F), 0, RoundedCornersTransformation.CornerType.ALL)}).centerCrop().placeholder(placeholderId).error(placeholderId).dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

        }
    }

    /**
     * 加载图片，占位图与错误图一样。
     *
     * @param context
     * @param imageView     图片控件
     * @param url           图片的url
     * @param placeholderId 占位图/错误图
     */
    public static void loadImageSamePlaceholder(@NonNull Context context,  @NonNull ImageView imageView,
                                                String url, @DrawableRes int placeholderId) {
        // Has no check of its own, but the callee checks both context and url, so it behaves like
        // loadImageWithPlaceholder.
        loadImageWithPlaceholderAndError(context,imageView, url, placeholderId, placeholderId);

    }

    public static void loadImageCached(@NonNull Context context, @NonNull ImageView imageView, String url) {

        if (ContextUtils.isContextValid(context)) {
            // Shows no placeholder or error image, and ALL caches the transformed result as well
            // as the source.
            Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
    public static void loadImageCachedWithPlaceholder(@NonNull Context context, @NonNull ImageView imageView, String url,@DrawableRes int placeholderId) {

        if (ContextUtils.isContextValid(context)) {
            // Uses ALL caching, with placeholderId shown while loading and on failure.
            Glide.with(context).load(url).crossFade().placeholder(placeholderId).error(placeholderId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    public static void loadTransformedImage(@NonNull Context context,  @NonNull ImageView imageView,
                                            String url, @DrawableRes int placeholderId) {
        if (ContextUtils.isContextValid(context)) {
            // Crops to a circle. Nothing shows while loading, and placeholderId appears only on
            // failure.
            Glide.with(context).load(url)
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .error(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadCornerRadiusImage(@NonNull Context context,  @NonNull ImageView imageView, int borderRadius, int margin, String url, @DrawableRes int placeholderId) {
        if (ContextUtils.isContextValid(context)) {
            // borderRadius and margin go straight to RoundedCornersTransformation without the dp
            // conversion that loadRoundedImage does. No error image is set.
            Glide.with(context).load(url)
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, borderRadius, margin, RoundedCornersTransformation.CornerType.ALL)})
                    .placeholder(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    public static void loadCornerTypeImage(@NonNull Context context,  @NonNull ImageView imageView, int borderRadius, int margin, RoundedCornersTransformation.CornerType cornerType , String url, @DrawableRes int placeholderId) {
        if (ContextUtils.isContextValid(context)) {
            // Works like loadCornerRadiusImage but rounds only the corners that cornerType
            // selects.
            Glide.with(context).load(url)
                    .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(context, borderRadius, margin, cornerType)})
                    .placeholder(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        }
    }

    /**
     * 根据图片路径读取图片
     *
     * @param context
     * @param imagePath 图片路径
     * @return 图片，读取失败时为null
     */
    public static BitmapDrawable loadBitmapDrawable(Context context, String imagePath) {
        // Stays null for an empty path, a missing file or a read error.
        BitmapDrawable drawable = null;
        if (!StringUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The whole file is read into memory in 4096-byte chunks before decoding, so a
                // 10240-byte file takes three reads before the one that returns -1.
                byte[] b = new byte[1024 * 4];
                int len = 0;
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                    while ((len = is.read(b)) != -1) {
                        baos.write(b, 0, len);
                    }
                    byte[] data = baos.toByteArray();
                    // decodeByteArray returns null when the bytes are not a decodable image. That
                    // null bitmap is still wrapped, so the method then returns a non-null
                    // drawable.
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    drawable = new BitmapDrawable(context.getResources(), bm);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally, so the file is released even when
                    // reading fails.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return drawable;
    }

}
