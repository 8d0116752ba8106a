/*
 * Sets up process-wide services at start: multidex in attachBaseContext, then ads, Firebase
 * Analytics and the PRDownloader engine in onCreate. It also owns one lazily built
 * HttpProxyCacheServer that getProxy hands to any caller holding a Context.
 */
package com.obtedor.videodownloader;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obtedor.videodownloader.f.AdsManager;

public class MyApp extends Application {

    private HttpProxyCacheServer proxyCache;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdsManager adsManager = new AdsManager(this);
        adsManager.initialize(this);
        FirebaseAnalytics.getInstance(this);
        initDownloader();
    }

    /**
     * Casts the application context to MyApp, so this class must be the app's Application; the
     * proxy is built on the first call and reused after that.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApp application = (MyApp) context.getApplicationContext();
        HttpProxyCacheServer proxy = application.proxyCache;
        if(proxy == null){
            proxy =application.createProxy();
            application.proxyCache = proxy;
        }
        return proxy;
    }

    private void initDownloader() {
        PRDownloaderConfig.Builder conf = PRDownloaderConfig.newBuilder();
        // Turning on the database lets PRDownloader keep download progress for resuming; both
        // timeouts are 30,000 ms, that is 30 seconds.
        conf.setDatabaseEnabled(true);
        conf.setReadTimeout(30_000);
        conf.setConnectTimeout(30_000);
        PRDownloaderConfig config = conf.build();
        PRDownloader.initialize(getApplicationContext(), config);
    }

    private HttpProxyCacheServer createProxy() {
        HttpProxyCacheServer.Builder conf = new HttpProxyCacheServer.Builder(this);
        conf.cacheDirectory(StorageUtils.getIndividualCacheDirectory(this));
        // Video cache lives in the app's own cache directory and holds at most 50 files.
        conf.maxCacheFilesCount(50);
        return conf.build();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
