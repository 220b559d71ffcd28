/*
 * Holds the mutable static addresses the market uses for its API, version check and APK download.
 */
package com.wellazo.market.util;

public final class ApiUrls {

    public static String apiUrl = "http://www.market.example/m44_market-api.html";

    public static String versionUrl = "http://res.market.example/update/appmarket.apk.version";

    public static String apkUrl = "http://res.market.example/update/appmarket.apk";

}
