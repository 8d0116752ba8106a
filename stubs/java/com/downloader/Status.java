// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** The state of one download. */
public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
