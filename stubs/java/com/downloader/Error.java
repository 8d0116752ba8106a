// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Why a download failed: the connection, or an error status from the server. */
public class Error {
    private final boolean serverError;

    public Error(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isServerError() {
        return serverError;
    }

    /**
     * This flag is simply the opposite of the server flag here, unlike PRDownloader, where both
     * flags can be false.
     */
    public boolean isConnectionError() {
        return !serverError;
    }
}
