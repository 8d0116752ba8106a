/*
 * Runs as a started Android service that watches the clipboard for video links and downloads them
 * through PRDownloader, reporting each step in notifications. Work arrives as intents built by the
 * static helpers: onStartCommand handles the start, stop and get-link actions itself and passes
 * every intent except stop on to handleIntent, which handles download, cancel and pause requests.
 * A copied link goes from onPrimaryClipChanged either to a link-found notification or, through a
 * get-link intent, to fetchLink, whose resolved result comes back through onVideoFetched as a
 * download intent. Each download gets its own DownloadListener, which updates one notification and
 * the request's AppInfo. onCreate must set up the notification helper, the notification manager
 * and the download directory before any command is handled.
 */
package com.obtedor.videodownloader.service;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obtedor.videodownloader.AppUtils;
import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.VideoInfo;
import com.obtedor.videodownloader.c.ResolveCallback;
import com.obtedor.videodownloader.c.VideoResolver;
import com.obtedor.videodownloader.util.PrefsHelper;

import com.downloader.DownloadRequest;
import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.database.DownloadModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MonitorService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {
    public FirebaseAnalytics analytics;
    /**
     * Built in onCreate; every notification builder the service and its listeners use comes from
     * it.
     */
    protected NotificationHelper notificationHelper;
    private ClipboardManager clipboardManager;
    /**
     * Set by initDownloadDir at the end of onCreate; startDownload and resumeStoppedDownloads
     * write into it.
     */
    private File downloadDir;
    /**
     * Guards clipboard listener registration in onCreate and is cleared again when the listener is
     * removed in onDestroy or stopMonitoring.
     */
    private boolean started;
    /**
     * Wraps the application context and is handed to every DownloadListener this service creates.
     */
    public NotificationManagerCompat notificationManager;

    private void cancelDownload(int downloadId) {
        PRDownloader.cancel(downloadId);
    }

    private void cancelAll() {
    }

    /**
     * Names the file after the URL's hash, so a given URL always maps to the same file name and
     * the same notification id. For example, if md5Hash returns -123456, the title becomes
     * Noizz_123456.mp4 and the notification is posted under -123456.
     */
    private void startDownload(int position, AppInfo info, String tag) {
        // Before the new request is queued, one stopped download from an earlier request gets a
        // restart.
        resumeStoppedDownloads();
        String hash = String.valueOf(md5Hash(info.getUrl()));
        // A negative hash starts with a minus sign, which becomes an underscore; the Noizz prefix
        // is what resumeStoppedDownloads matches on.
        info.setTitle("Noizz" + hash.replace("-", "_") + ".mp4");
        DownloadRequest request = PRDownloader.download(info.getUrl(), this.downloadDir.getPath(), info.getTitle()).build();
        // onDownloadComplete hands this path to the media scanner.
        info.setFilePath(this.downloadDir.getPath() + "/" + info.getTitle());
        request.setTag(info.getUrl());
        // One listener serves all callbacks of this request; it is registered for start, pause,
        // cancel and progress, and start takes it again for completion and errors.
        DownloadListener downloadListener = new DownloadListener(md5Hash(info.getUrl()), info, notificationManager, this, notificationHelper.buildDownloadNotification(this));
        request.setOnStartOrResumeListener(downloadListener);
        request.setOnPauseListener(downloadListener);
        request.setOnCancelListener(downloadListener);
        request.setOnProgressListener(downloadListener);
        request.start(downloadListener);
    }

    // Hash code of the MD5 hex digest, used as download and notification id
    public static int md5Hash(String message) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 and UTF-8 are both required on every Java platform, so the two catch branches
            // only turn checked exceptions into unchecked ones.
            digest = md.digest(message.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        // Each byte becomes two lowercase hex digits, zero-padded below 0x10 (0x0a gives 0a), so
        // the string always has 32 characters.
        StringBuilder hexString = new StringBuilder(2 * digest.length);
        for (byte aDigest : digest) {
            int b = 0xFF & aDigest;
            if (b < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b));
        }
        // String.hashCode folds those 32 characters into an int that can be negative, so callers
        // must cope with the sign.
        return hexString.toString().hashCode();
    }

    /**
     * Looks the link up with VideoResolver and tracks the lookup in one notification. That
     * notification is first posted when the resolver reports onPrepared; it is then replaced by a
     * failure notice on error, or cancelled on success before the download starts.
     */
    private void fetchLink(String link) {
        // The same random id is used in every callback, so the error or success step acts on the
        // one notification posted earlier.
        final int randomRequestCode = NotificationHelper.randomRequestCode();
        final NotificationCompat.Builder builder = this.notificationHelper.buildGetLinkNotification(this);
        new VideoResolver(link).resolve(new ResolveCallback() {
            @Override
            public void onError(final VideoInfo info) {
                builder.setContentText(("Error.... Get Url Link") + info.thumbnailUrl);
                // Tapping the failure notice opens the main activity with info.thumbnailUrl passed
                // as the link extra.
                builder.setContentIntent(notificationHelper.createLinkPendingIntent(info.thumbnailUrl));
                builder.setDefaults(16);
                builder.setContentText("Download Failed.");
                builder.setTicker(" download failed.");
                // setProgress(0, 0, false) removes the progress bar from the notification.
                builder.setProgress(0, 0, false);
                notificationManager.notify(randomRequestCode, builder.build());
            }

            @Override
            public void onPrepared(VideoInfo info) {
                notificationManager.notify(randomRequestCode, builder.build());
            }

            @Override
            public void onStart(VideoInfo info) {
            }

            @Override
            public void onSuccess(VideoInfo info) {
                notificationManager.cancel(randomRequestCode);
                // onVideoFetched sends a download intent back to this service instead of calling
                // startDownload directly.
                onVideoFetched(info);
            }
        });
    }

    public static void sendDownload(final Context ctx, final int position, final String tag, final AppInfo info) {
        final Intent intent = new Intent(ctx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_download");
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_app_info", info);
        ctx.startService(intent);
    }

    /**
     * The link travels in extra_tag, and onStartCommand passes it to fetchIfPresent.
     */
    public static void sendGetLink(final Context cnx, final String tag) {
        Intent intent = new Intent(cnx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_get_link");
        intent.putExtra("extra_tag", tag);
        sendIntent(cnx, intent);
    }

    /**
     * On versions below O nothing is started, and launchMonitor covers those versions. A service
     * started this way must call startForeground, which onCreate and onStartCommand do on O and
     * above.
     */
    public static void launchMonitorForeground(Context ctx, String tag, AppInfo info) {
        final Intent intent = new Intent(ctx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_start_service");
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_app_info", info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ctx.startForegroundService(intent);
    }

    public static void launchMonitor(Context ctx, String tag, AppInfo info) {
        final Intent intent = new Intent(ctx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_start_service");
        intent.putExtra("extra_tag", tag);
        intent.putExtra("extra_app_info", info);
        ctx.startService(intent);
    }

    /**
     * The intent reaches stopMonitoring through onStartCommand, which pauses downloads, removes
     * the clipboard listener and stops the service.
     */
    public static void stopMonitor(Context ctx) {
        final Intent intent = new Intent(ctx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_stop");
        intent.putExtra("extra_tag", "");
        intent.putExtra("extra_app_info", "");
        sendIntent(ctx, intent);
    }

    private void pauseDownload(int downloadId) {
        PRDownloader.pause(downloadId);
    }

    private void pauseAll() {
        // Called from stopMonitoring, so stopping the monitor pauses every running download.
        PRDownloader.pauseAll();
    }

    private void resumeAll() {
        PRDownloader.resumeAll();
    }

    // Restarts the first stored download with the app's file prefix that is not running
    private void resumeStoppedDownloads() {
        for (DownloadModel download : PRDownloader.getDownloads()) {
            if (PRDownloader.getStatus(download.getId()) != Status.RUNNING && download.getFileName().startsWith("Noizz")) {
                // The stored id becomes the AppInfo id, and the stored file name its title.
                AppInfo info = new AppInfo(String.valueOf(download.getId()), download.getFileName(), "", download.getUrl());
                // The request reuses the stored URL and file name inside downloadDir, so it
                // targets the same file as before.
                DownloadRequest request = PRDownloader.download(info.getUrl(), downloadDir.getPath(), info.getTitle()).build();
                // Unlike in startDownload, the notification id here is the stored PRDownloader id,
                // not the URL hash. The break below limits each call to one restart.
                DownloadListener downloadListener = new MonitorService.DownloadListener(download.getId(), info, notificationManager, this, notificationHelper.buildDownloadNotification(this));
                request.setOnStartOrResumeListener(downloadListener);
                request.setOnPauseListener(downloadListener);
                request.setOnCancelListener(downloadListener);
                request.setOnProgressListener(downloadListener);
                request.start(downloadListener);
                break;
            }
        }
    }

    /**
     * Used when auto-download is off. Each call posts under a new random id from 0 to 99,999, and
     * tapping opens the main activity with the link.
     */
    private void notifyLinkFound(String link) {
        NotificationCompat.Builder builder = notificationHelper.buildLinkFoundNotification(this, link);
        notificationManager.notify(NotificationHelper.randomRequestCode(), builder.build());
    }

    private void checkClipboard() {
        fetchIfPresent(null);
    }

    private void fetchIfPresent(String tag) {
        if (tag != null) fetchLink(tag);
    }

    private void registerClipboardListener() {
        // getSystemService may return null, and in that case the service runs without clipboard
        // monitoring.
        this.clipboardManager = ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE));
        if (this.clipboardManager != null) {
            this.clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    private static void sendIntent(Context cnx, Intent intent) {
        cnx.startService(intent);
    }

    /**
     * Each stage runs in its own try block, so an exception while pausing downloads does not keep
     * the listener registered or the service running.
     */
    private void stopMonitoring() {
        try {
            this.pauseAll();
        } catch (Exception ignored) {
        }
        try {
            if (this.clipboardManager != null) {
                this.clipboardManager.removePrimaryClipChangedListener(this);
                this.started = false;
            }
            // On O and above stopForeground also removes the service's notification; below O it is
            // cancelled by id. Either way the service then stops.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.stopForeground(true);
                this.stopSelf();
            } else {
                this.notificationManager.cancel(223);
                this.stopSelf();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The resolved URL also serves as the tag; startDownload then replaces the title with the
     * hash-based file name.
     */
    public void onVideoFetched(VideoInfo info) {
        AppInfo appInfo = new AppInfo("666", info.getTitle(), "", info.getUrl());
        sendDownload(this, 0, info.getUrl(), appInfo);
    }

    public void initDownloadDir() {
        // AppUtils decides the path; new File does not create the directory.
        this.downloadDir = new File(AppUtils.getDownloadDirPath(this));
    }

    /**
     * Receives every intent except stop from onStartCommand. The start-service and get-link
     * actions match no case here and simply return START_STICKY, which asks the system to recreate
     * the service after it is killed.
     */
    public int handleIntent(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            int position = intent.getIntExtra("extra_position", 0);
            // The cast expects extra_app_info to be an AppInfo or absent. For the download action
            // it must be present, because info.getTitle() is called on it.
            AppInfo info = (AppInfo) intent.getSerializableExtra("extra_app_info");
            String tag = intent.getStringExtra("extra_tag");
            if (action != null) {
                switch (action) {
                    case "com.obtedor.videodownloader:action_download":
                        info.getTitle();
                        startDownload(position, info, tag);
                        break;
                    case "com.obtedor.videodownloader:action_cancel":
                        // For cancel and pause the tag holds the numeric download id; a tag that
                        // is not a number throws NumberFormatException.
                        cancelDownload(Integer.valueOf(tag));
                        break;
                    case "com.obtedor.videodownloader:action_cancel_all":
                        cancelAll();
                        break;
                    case "com.obtedor.videodownloader:action_pause":
                        pauseDownload(Integer.valueOf(tag));
                        break;
                    case "com.obtedor.videodownloader:action_pause_all":
                        pauseAll();
                        break;
                    case "com.obtedor.videodownloader:action_resum_all":
                        resumeAll();
                        break;
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationHelper = new NotificationHelper(this);
        notificationManager = NotificationManagerCompat.from(this.getApplicationContext());
        // On O and above, a service launched with startForegroundService must call startForeground
        // soon afterwards, so the service notification goes up under id 223 here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForeground(223, notificationHelper.buildServiceNotification(this).build());
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForeground(223, notificationHelper.buildServiceNotification(this).build());
        if (!this.started) {
            this.started = true;
            // run() is called directly, so the listener is registered synchronously on the thread
            // running onCreate.
            new Runnable() {
                @Override
                public void run() {
                    registerClipboardListener();
                }
            }.run();
        }
        // This runs before any onStartCommand, because the system delivers commands only after
        // onCreate returns.
        this.initDownloadDir();
    }

    @Override
    public void onDestroy() {
        // Removing the listener here keeps the clipboard manager from calling into a destroyed
        // service.
        if (this.clipboardManager != null) {
            this.clipboardManager.removePrimaryClipChangedListener(this);
            this.started = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPrimaryClipChanged() {
        // Both preferences default to true, so by default any copied link from a host that
        // VideoResolver supports is fetched and downloaded without asking. With auto-download off,
        // the user only gets a link-found notification.
        if (PrefsHelper.isShowNote(this)) {
            String textFromClipboard = AppUtils.getClipboardText(this);
            if (textFromClipboard != null) {
                if (VideoResolver.isSupportedHost(textFromClipboard)) {
                    // Goes through a service intent, so the link is handled in onStartCommand like
                    // any other request.
                    if (PrefsHelper.isAutoDownload(this)) sendGetLink(this, textFromClipboard);
                    else notifyLinkFound(textFromClipboard);
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated on every command so that each startForegroundService call is matched by a
        // startForeground call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForeground(223, notificationHelper.buildServiceNotification(this).build());
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.obtedor.videodownloader:action_start_service":
                        checkClipboard();
                        resumeStoppedDownloads();
                        break;
                    case "com.obtedor.videodownloader:action_stop":
                        stopMonitoring();
                        // Returns without calling handleIntent, which would otherwise try to read
                        // the String extra set by stopMonitor as an AppInfo.
                        return START_STICKY;
                    case "com.obtedor.videodownloader:action_get_link":
                        fetchIfPresent(intent.getStringExtra("extra_tag"));
                        break;
                }
            }
        }
        return this.handleIntent(intent, flags, startId);
    }

    /**
     * Holds the state of one download: a notification builder reused for every update, the AppInfo
     * whose progress and state it keeps current, and the id its notification is posted under.
     */
    public static class DownloadListener implements OnDownloadListener, OnStartOrResumeListener, OnProgressListener, OnPauseListener, OnCancelListener {
        /**
         * Set on the first throttled update above 1 percent, so the vibration pattern is attached
         * only once.
         */
        boolean progressStarted = false;
        Context context;
        private NotificationManagerCompat notificationManager;
        private AppInfo appInfo;
        private long downloadId;
        private NotificationCompat.Builder builder;
        /**
         * Zero until the first progress callback; after that it holds the time of the last
         * notification update, used for the 500 ms throttle.
         */
        private long lastUpdateTime;

        public DownloadListener(long downloadId, AppInfo appInfo, NotificationManagerCompat nm, Context context, NotificationCompat.Builder builder) {
            this.downloadId = downloadId;
            this.appInfo = appInfo;
            this.notificationManager = nm;
            LocalBroadcastManager.getInstance(context);
            this.context = context;
            this.builder = builder;
            // setAutoCancel(false) keeps the notification in place when tapped while the download
            // runs; completion and error turn auto-cancel back on.
            builder.setAutoCancel(false);
            builder.setDefaults(32);
        }

        /**
         * The long id passes through a String to become an int. The ids given here come from int
         * values; a value outside the int range would throw NumberFormatException.
         */
        private void updateNotification(long downloadId) {
            int id = Integer.valueOf(String.valueOf(downloadId));
            this.notificationManager.notify(id, this.builder.build());
        }

        private void saveInfo(AppInfo appInfo) {
        }

        @Override
        public void onCancel() {
            builder.setContentText(context.getString(R.string.download_Canceled));
            builder.setTicker(appInfo.getTitle() + " " + context.getString(R.string.download_Canceled));
            updateNotification(downloadId);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notificationManager.cancel(Integer.valueOf(String.valueOf(downloadId)));
                }
            }, 1000);
            appInfo.setState(0);
            appInfo.setProgress(0);
            appInfo.setStatusText("");
            saveInfo(appInfo);
        }

        @Override
        public void onDownloadComplete() {
            NotificationCompat.Builder b1 = builder;
            b1.setContentText(context.getString(R.string.DownloadComplete));
            b1.setProgress(0, 0, false);
            b1.setTicker(appInfo.getTitle() + " " + context.getString(R.string.DownloadComplete));
            b1.setDefaults(16);
            b1.setContentIntent(NotificationHelper.createMainPendingIntent(context));
            b1.setAutoCancel(true);
            updateNotification(downloadId);
            // Scanning the file as video/mp4 adds it to the media store, so gallery apps can list
            // it.
            MediaScannerConnection.scanFile(context, new String[]{appInfo.getFilePath()},
                    new String[]{"video/mp4"}, null);
            appInfo.setState(6);
            appInfo.setProgress(100);
            saveInfo(appInfo);
        }

        @Override
        public void onProgress(Progress progress) {
            try {
                // The first callback only records the time, so notification updates begin once
                // more than 500 ms have passed.
                if (lastUpdateTime == 0L) { lastUpdateTime = System.currentTimeMillis(); }
                // Integer percentage, rounded down: 3,000,000 of 12,000,000 bytes gives 25. A
                // totalBytes of zero throws inside the try block, and that update is dropped.
                long total =  progress.currentBytes * 100L / progress.totalBytes;
                int progressValue = Integer.valueOf(String.valueOf(total));
                appInfo.setState(3);
                appInfo.setProgress(progressValue);
                long currentTime = System.currentTimeMillis();
                // Throttle notification updates to one per 500 ms
                if ((currentTime - lastUpdateTime) > 500L) {
                    builder.setContentText(context.getString(R.string.Downloading) + String.valueOf(total) + "%");
                    builder.setProgress(100, progressValue, false);
                    saveInfo(appInfo);
                    lastUpdateTime = currentTime;
                    // The first update above 1 percent sets a vibration pattern; later updates
                    // clear it.
                    if (total > 1L && !progressStarted) {
                        progressStarted = true; builder.setVibrate(new long[]{100}); updateNotification(downloadId);
                    }
                    else {builder.setVibrate(null); builder.setDefaults(16); updateNotification(downloadId);}
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onError(Error error) {
            NotificationCompat.Builder b1 = builder;
            b1.setDefaults(16);
            b1.setContentText(context.getString(R.string.DownloadFailed));
            b1.setTicker(appInfo.getTitle() + " " + context.getString(R.string.DownloadFailed));
            // The bar stays at the last progress reached before the error.
            b1.setProgress(100, appInfo.getProgress(), false);
            b1.setAutoCancel(true);
            updateNotification(downloadId);
            appInfo.setState(5);
            saveInfo(appInfo);
        }

        @Override
        public void onStartOrResume() {
            try {
                NotificationCompat.Builder b1 = builder;
                b1.setContentTitle(appInfo.getTitle());
                b1.setAutoCancel(false);
                b1.setContentText(context.getString(R.string.InitDownload));
                // The bar stays indeterminate until the first throttled progress update replaces
                // it.
                b1.setProgress(100, 0, true);
                b1.setTicker(context.getString(R.string.Startdownload) + appInfo.getTitle());
                updateNotification(downloadId);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        @Override
        public void onPause() {
            this.builder.setContentText(this.context.getString(R.string.DownloadPaused));
            this.builder.setTicker(this.appInfo.getTitle() + " " + this.context.getString(R.string.DownloadPaused));
            // The paused notice keeps the bar at the last known progress.
            this.builder.setProgress(100, this.appInfo.getProgress(), false);
            this.updateNotification(this.downloadId);
            this.appInfo.setState(4);
            this.saveInfo(this.appInfo);
        }
    }
}
