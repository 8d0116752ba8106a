// Stand-in for the PRDownloader library (com.downloader), which no registry here serves: it
// downloads over HTTP on background threads and reports on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.database.DownloadModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    /** The downloads that are neither complete nor cancelled, by id. */
    static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    static final ExecutorService executor = Executors.newCachedThreadPool();

    private PRDownloader() {
    }

    /**
     * The context is ignored here; PRDownloader uses it to open its download database.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request == null ? Status.UNKNOWN : request.status;
    }

    public static void pause(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) request.pause();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) request.cancel();
    }

    public static void pauseAll() {
        for (DownloadRequest request : requests.values()) request.pause();
    }

    /** Starts each paused download again from where its file stopped. */
    public static void resumeAll() {
        for (DownloadRequest request : requests.values()) request.resume();
    }

    /** The unfinished downloads, kept only when the database is enabled. */
    public static List<DownloadModel> getDownloads() {
        List<DownloadModel> models = new ArrayList<>();
        if (config.databaseEnabled) {
            for (DownloadRequest request : requests.values()) {
                models.add(new DownloadModel(request.id, request.url, request.fileName));
            }
        }
        return models;
    }
}
