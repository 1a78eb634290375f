/*
 * Picks the server base address for the environment that EnvironmentManager reports and stores it
 * in the static baseUrl. This happens once when the class loads and again on each initBaseUrl
 * call.
 */
package com.mivaro.data.common;

import com.mivaro.sports.modulepublic.config.EnvironmentManager;

public class ServerUrls {
    public static String SIT_BASE_URL = "http://sit.sportdata.example/sdfocus-web";
    public static String PRE_BASE_URL = "http://pre.sportdata.example/sdfocus-web";
    public static String XGPRE_BASE_URL = "http://xgpre.sportdata.example/sdfocus-web";
    public static String PRD_BASE_URL = "https://sportdata.example/sdfocus-web";

    public static String baseUrl = "";

    static {
        // An unsupported environment makes this throw while the class loads, which surfaces as
        // ExceptionInInitializerError on first use of ServerUrls.
        initBaseUrl();
    }

    /**
     * 根据当前环境选择服务地址
     */
    public static void initBaseUrl() {
        String env = EnvironmentManager.getInstance().getEnvironment();
        // Matching ignores case, so "sit", "Sit" and "dev" all select the SIT address.
        if ("SIT".equalsIgnoreCase(env) || "DEV".equalsIgnoreCase(env)) {
            baseUrl = ServerUrls.SIT_BASE_URL;
        } else if ("XGPRE".equalsIgnoreCase(env)) {
            baseUrl = ServerUrls.XGPRE_BASE_URL;
        } else if ("PRE".equalsIgnoreCase(env)) {
            baseUrl = ServerUrls.PRE_BASE_URL;
        } else if ("PRD".equalsIgnoreCase(env)) {
            baseUrl = ServerUrls.PRD_BASE_URL;
        } else {
            throw new IllegalStateException("不支持当前环境,请选择SIT或PRD");
        }
    }
}
