// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download into dirPath/fileName. A file already there is continued with an HTTP Range
 * request; a server that answers 200 instead of 206 makes it start over.
 */
public class DownloadRequest implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final String url;
    final String dirPath;
    final String fileName;
    final int id;
    volatile Status status = Status.QUEUED;
    private boolean working;
    private Object tag;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        // The library hashes this joined string with MD5 and takes the hashCode of the hex digest.
        // This stub takes the string's own hashCode, so its ids differ from the library's for the
        // same file.
        this.id = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public DownloadRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id; a request for the same file replaces an older one. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        PRDownloader.requests.put(id, this);
        PRDownloader.executor.execute(this);
        return id;
    }

    synchronized void pause() {
        if (status == Status.QUEUED || status == Status.RUNNING) status = Status.PAUSED;
    }

    synchronized void resume() {
        if (status == Status.PAUSED) {
            status = Status.QUEUED;
            // A worker that is still stopping starts again by itself.
            if (!working) PRDownloader.executor.execute(this);
        }
    }

    synchronized void cancel() {
        status = Status.CANCELLED;
        // A working download stops at its next read and cleans up there.
        if (!working) cancelled();
    }

    private synchronized boolean begin() {
        if (status != Status.QUEUED || working) return false;
        status = Status.RUNNING;
        working = true;
        return true;
    }

    @Override
    public void run() {
        if (!begin()) return;
        post(Status.RUNNING, null);
        // This stub writes straight into the final file and resumes from its length. The library
        // writes to a temporary file beside it and renames that file only on completion.
        File file = new File(dirPath, fileName);
        Error error = null;
        try {
            long done = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.config.connectTimeout);
            connection.setReadTimeout(PRDownloader.config.readTimeout);
            if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
            int code = connection.getResponseCode();
            if (code >= 400) {
                error = new Error(true);
            } else {
                if (code != HttpURLConnection.HTTP_PARTIAL) done = 0;
                long length = connection.getContentLengthLong();
                long total = length < 0 ? -1 : done + length;
                new File(dirPath).mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (status == Status.RUNNING && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        post(Status.RUNNING, new Progress(done, total));
                    }
                }
            }
        } catch (IOException e) {
            error = new Error(false);
        }
        synchronized (this) {
            working = false;
            if (status == Status.RUNNING) {
                finish(error == null ? Status.COMPLETED : Status.FAILED, error);
            } else if (status == Status.PAUSED) {
                post(Status.PAUSED, null);
            } else if (status == Status.QUEUED) {
                post(Status.PAUSED, null);
                PRDownloader.executor.execute(this);
            } else {
                cancelled();
            }
        }
    }

    private void cancelled() {
        new File(dirPath, fileName).delete();
        PRDownloader.requests.remove(id, this);
        post(Status.CANCELLED, null);
    }

    private void finish(Status end, Error error) {
        status = end;
        if (end == Status.COMPLETED) PRDownloader.requests.remove(id, this);
        post(end, error);
    }

    private void post(final Status event, final Object value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, value);
            }
        });
    }

    private void deliver(Status event, Object value) {
        switch (event) {
            case RUNNING:
                if (value == null && onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
                if (value != null && onProgressListener != null) onProgressListener.onProgress((Progress) value);
                break;
            case PAUSED:
                if (onPauseListener != null) onPauseListener.onPause();
                break;
            case CANCELLED:
                if (onCancelListener != null) onCancelListener.onCancel();
                break;
            case COMPLETED:
                if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
                break;
            default:
                if (onDownloadListener != null) onDownloadListener.onError((Error) value);
        }
    }
}
