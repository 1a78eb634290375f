package com.umeng.socialize.media;

/**
 * Stand-in for the share SDK's UMWeb: a link to share.
 */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
