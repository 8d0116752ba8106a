/*
 * Performs one synchronous GET to a caller-supplied feed URL and turns the JSON reply into a
 * KmResponse. Every call shares one static OkHttpClient. Each call goes through Firebase
 * Performance's OkHttp wrapper so that the request is measured. Failures from the network or from
 * Gson are passed to the caller, not handled here.
 */
package com.obtedor.videodownloader.treding2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class KmReq {
    private static final String FEEDs_LINK = "https://m.tiktok.com/node/video/feed?id=&type=5&count=48&minCursor=0&maxCursor=0";
    private static final String USER_AGENT = "com.zhiliaoapp.musically/2018052132 (Linux; U; Android 8.0.0; en_US; Pixel 2; Build/ABCXYZ; Cronet/58.0.2991.0)";
    /**
     * Static, so one client and its connection pool serve every request made through this class.
     */
    static OkHttpClient client = new OkHttpClient();

    /**
     * Fetches url and maps the JSON body onto KmResponse. An IOException from the request reaches
     * the caller unchanged, and so does any failure from Gson.
     */
    public static KmResponse runHttpResponse(String url) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The header value is written here as a literal, so editing the USER_AGENT constant does
        // not change what is sent.
        requestBuilder.addHeader("User-Agent", "com.zhiliaoapp.musically/2019011531 (Linux; U; Android 5.1; en_US; 1201; Build/LMY47I; Cronet/58.0.2991.0)");
        requestBuilder.addHeader("sdk-version", "1");
        requestBuilder.addHeader("X-SS-TC", "0");
        Request request = requestBuilder.build();
        // Blocks the calling thread until the reply arrives, then reads the whole body into one
        // string in memory.
        String responseBody = FirebasePerfOkHttpClient.execute(client.newCall(request)).body().string();
        // Gson matches JSON keys to KmResponse field names exactly and ignores any key that has no
        // matching field.
        return new Gson().fromJson(responseBody, KmResponse.class);
    }
}
