/*
 * Builds link or image share content from a ShareEntity and sends it through UMShareAPI to the
 * SINA, WEIXIN_CIRCLE or WEIXIN platform. Callers construct it with an activity, optionally call
 * setShareListener, then call setShareEntity and then share. setCallback can come at any point,
 * because defaultListener reads callback only when a result arrives. The entity, the prepared
 * media and the ShareAction live in fields that each share call reuses. A share with no url falls
 * back to text plus an image.
 */
package com.mivaro.data.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.pp.sports.utils.FastClickUtils;
import com.zalnera.module.login.Invocation.PPUserAccessManager;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.bean.ShareEntity;
import com.mivaro.sports.modulepublic.common.ShareSetup;
import com.mivaro.sports.modulepublic.utils.ActivityUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtils;
import com.mivaro.sports.modulepublic.widget.popwindow.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享类
 */
public class ShareHelper {
    private Handler handler;

    private ShareEntity shareEntity;
    private ShareAction shareAction;
    private UMWeb webMedia;
    private UMImage imageMedia;

    /**
     * Replaces defaultListener only if set before setShareEntity builds shareAction.
     */
    private UMShareListener externalListener;

    /**
     * Result hooks for defaultListener; they are not called when an external listener is in use.
     */
    private SharePopupWindow.OnShareResultListener callback;

    private Activity activity;

    private UMShareAPI shareApi;


    public ShareHelper(Activity activity) {
        // new Handler() binds to the calling thread's Looper, so the constructor has to run on a
        // thread that has one, such as the main thread.
        handler = new Handler();
        this.activity = activity;
        ShareSetup.init(this.activity);
        // shareApi is used only for the client install checks.
        shareApi = UMShareAPI.get(this.activity);
    }

    /**
     * Must run before share: it builds webMedia, imageMedia and shareAction, which the share
     * methods use. A null entity only shows a toast and keeps the previous media and action, and
     * share then does nothing because shareEntity is null.
     */
    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        if (this.shareEntity == null) {
            ToastUtils.showToast("分享内容获取失败");
        } else {
            //链接分享
            webMedia = new UMWeb(this.shareEntity.url);
            if (!TextUtils.isEmpty(this.shareEntity.title)) {
                webMedia.setTitle(this.shareEntity.title);
            } else {
                //不给空标题，没有时使用默认标题
                this.shareEntity.title = "来自示例应用的分享";
                webMedia.setTitle(this.shareEntity.title);
            }
            // With no icon url, the launcher icon becomes the thumbnail.
            if (TextUtils.isEmpty(this.shareEntity.icon)) {
                imageMedia = new UMImage(activity, R.mipmap.ic_launchers);
            } else {
                imageMedia = new UMImage(activity, this.shareEntity.icon);
            }
            webMedia.setThumb(imageMedia);
            if (TextUtils.isEmpty(this.shareEntity.content)) {
                webMedia.setDescription("来自示例应用的分享");
            } else {
                webMedia.setDescription(this.shareEntity.content);
            }

            // externalListener is read here, so a setShareListener call made later has no effect
            // until setShareEntity runs again.
            if (externalListener != null) {
                shareAction = new ShareAction(activity)
                        .setCallback(externalListener);
            } else {
                shareAction = new ShareAction(activity)
                        .setCallback(defaultListener);
            }
        }
    }

    public void setCallback(SharePopupWindow.OnShareResultListener callback) {
        this.callback = callback;
    }


    /**
     * Used when no external listener was set. It forwards each outcome to callback when one is set
     * and shows a toast on success and on cancel.
     */
    private UMShareListener defaultListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onSuccess(platform);
            }
            ToastUtils.showToast("分享成功");
            if (PPUserAccessManager.isLogin()) {
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (callback != null) {
                callback.onError(platform);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (callback != null) {
                callback.onCancel(platform);
            }
            // Calls ActivityUtils.resetWindow on the activity 200 ms after a cancel, on the
            // handler's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.resetWindow(activity);
                }
            }, 200);
            ToastUtils.showToast("分享取消");
        }

    };

    public void setShareListener(UMShareListener listener) {
        this.externalListener = listener;
    }

    /**
     * 按平台分享
     *
     * @param shareMedia 分享平台
     */
    public void share(SHARE_MEDIA shareMedia) {
        // Any other platform is ignored.
        if (SHARE_MEDIA.SINA.equals(shareMedia)) {
            shareToWeibo();
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(shareMedia)) {
            shareToWeixinCircle();
        } else if (SHARE_MEDIA.WEIXIN.equals(shareMedia)) {
            shareToWeixin();
        }
    }

    /**
     * Does nothing while FastClickUtils.isFastClick reports true or no entity is set; the same
     * guard opens both WEIXIN methods.
     */
    private void shareToWeibo() {
        //#topic#title @用户名 url
        if (!FastClickUtils.isFastClick() && shareEntity != null) {
            String shareContent = "#" + activity.getString(R.string.circle_share_weibo_topic) + "#"
                    + shareEntity.title + " @" + activity.getString(R.string.circle_share_weibo_at)
                    + " " + shareEntity.url;

            // Over 140 characters the title is dropped, leaving only topic, mention and url.
            if (shareContent.length() > 140) {
                shareContent = "#" + activity.getString(R.string.circle_share_weibo_topic) + "# @" + activity.getString(R.string.circle_share_weibo_at)
                        + " " + shareEntity.url;
            }

            // With a url, the text carries the link and no media is attached. Without one, the
            // title goes out with imageMedia, which gets the launcher icon as its own thumbnail
            // and SCALE compression.
            if (!TextUtils.isEmpty(shareEntity.url)) {
                shareAction.withText(shareContent)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .share();
            } else {
                UMImage image = new UMImage(activity, R.mipmap.ic_launchers);
                imageMedia.setThumb(image);
                imageMedia.compressStyle = UMImage.CompressStyle.SCALE;

                shareAction.withText(shareEntity.title)
                        .withMedia(imageMedia)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .share();
            }
        }
    }

    private void shareToWeixinCircle() {
        if (!FastClickUtils.isFastClick() && shareEntity != null) {
            // Both WEIXIN targets check that the WEIXIN client is installed and only show a toast
            // when it is not.
            if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast("您未安装微信客户端，请安装后重试");
            } else if (!TextUtils.isEmpty(shareEntity.url)) {
                // webMedia carries the url, title, description and thumbnail set in
                // setShareEntity.
                shareAction.withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
            } else {
                UMImage image = new UMImage(activity, R.mipmap.ic_launchers);
                imageMedia.setThumb(image);
                imageMedia.compressStyle = UMImage.CompressStyle.SCALE;

                shareAction.withText(shareEntity.title)
                        .withMedia(imageMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
            }
        }
    }

    private void shareToWeixin() {
        if (!FastClickUtils.isFastClick() && shareEntity != null) {
            if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showToast("您未安装微信客户端，请安装后重试");
            } else if (!TextUtils.isEmpty(shareEntity.url)) {
                // Same flow as shareToWeixinCircle, but sent to WEIXIN instead of WEIXIN_CIRCLE.
                shareAction.withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            } else {
                UMImage image = new UMImage(activity, R.mipmap.ic_launchers);
                imageMedia.setThumb(image);
                imageMedia.compressStyle = UMImage.CompressStyle.SCALE;

                shareAction.withText(shareEntity.title)
                        .withMedia(imageMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            }
        }
    }
}
