/*
 * Holds app-wide static strings: the download folder name that AppUtils joins onto external
 * storage paths, plus the ad unit ids and a test device id.
 */
package com.obtedor.videodownloader;

public class AppConstants {

    public static String folderName = "/Noizz_Downloader/";
    public static String adAppId ="YOUR_ADMOB_APP_ID";
    public static String adBannerId ="YOUR_ADMOB_BANNER_UNIT_ID";
    public static String adInterstitialId ="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String adNativeId ="YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String testDeviceId ="YOUR_TEST_DEVICE_ID";
}
