// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
