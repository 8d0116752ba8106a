// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
