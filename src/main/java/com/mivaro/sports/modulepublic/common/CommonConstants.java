/*
 * Holds the default request host, which is read from ServerUrls.baseUrl when this class is first
 * loaded.
 */
package com.mivaro.sports.modulepublic.common;

import com.mivaro.data.common.ServerUrls;

public class CommonConstants {

    /**
     * The host of requests whose params name none: the data server of the build's environment.
     */
    public static final String DEFAULT_HOST = ServerUrls.baseUrl;
}
