package com.melvero.mca.go.config;

/**
 * Build configuration values. An empty value or an unreplaced "${...}" placeholder means the value is not set.
 */
public final class AppConstants {

    /**
     * instanceId and pvrSyncPeriod are parsed with Integer.valueOf once set, so non-numeric text
     * throws NumberFormatException.
     */
    public static String serviceUrl = "https://api.videoapp.example/service/";
    public static String instanceId = "30";

    public static String baseUrl = "https://mobile.videoapp.example/30/android/v2.6.0/";

    public static String pvrSyncPeriod = "300";

    public static String highLoadEnabled = "false";

    public static String enableDebug = "false";
}
