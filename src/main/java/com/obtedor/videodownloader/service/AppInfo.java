/*
 * Carries one download's title, target file path, progress percentage and source URL between
 * MonitorService and its DownloadListener. It is Serializable so it can travel as an intent extra
 * from sendDownload to handleIntent. startDownload replaces the title with a hash-based file name
 * and sets the path, and the listener keeps the progress current.
 */
package com.obtedor.videodownloader.service;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String title;
    private String filePath;
    /**
     * Percentage from 0 to 100, as computed in DownloadListener.onProgress.
     */
    private int progress;
    private String url;

    public AppInfo() {}

    public AppInfo(String id, String title, String statusText, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public void setStatusText(String statusText) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setState(int state) {
    }
}
