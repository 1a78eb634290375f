package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's SHARE_MEDIA: the share platforms.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE
}
