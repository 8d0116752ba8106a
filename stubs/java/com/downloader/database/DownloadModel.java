// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader.database;

/** A download kept for a later resume. */
public class DownloadModel {
    private final int id;
    private final String url;
    private final String fileName;

    public DownloadModel(int id, String url, String fileName) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
