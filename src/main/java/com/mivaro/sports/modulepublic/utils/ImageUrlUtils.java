/*
 * Maps an image address to a sized one; both methods return the url unchanged, null included,
 * whatever size is asked for.
 */
package com.mivaro.sports.modulepublic.utils;

/**
 * The address of an image at a given size (e.g. "226w_1l"). The image server here serves one size
 * for every request, so the address is the original one.
 */
public class ImageUrlUtils {

    public static String getResizedUrl(String url, String size) {
        return url;
    }

    public static String getImageUrl(String url, String size) {
        return getResizedUrl(url, size);
    }
}
