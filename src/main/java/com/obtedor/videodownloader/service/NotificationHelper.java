/*
 * Builds the notifications and pending intents that MonitorService posts. On Android O and above
 * it registers three channels: a minimal-importance one for the running-service notice, a low one
 * for download progress and a high one for link lookups and found links. Each builder picks its
 * channel by id. The compat builders share a base with the app icon and name, and callers keep
 * changing them after they are returned. Pending intents either open ActMainFile with an extra
 * saying what to show, or send the stop action back to the service.
 */
package com.obtedor.videodownloader.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obtedor.videodownloader.R;
import com.obtedor.videodownloader.ui.ActMainFile;

import java.util.Random;

public class NotificationHelper {
    /**
     * Used as the context for the link and stop pending intents, which are created after
     * construction.
     */
    private Service service;
    /**
     * Fetched lazily by getNotificationManager and reused after that.
     */
    private NotificationManager notificationManager;

    NotificationHelper(Service service) {
        this.service = service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(service);
        }
    }

    /**
     * Re-creating a channel with an existing id leaves its importance as the user set it, so the
     * repeated calls made before each build only refresh the names.
     */
    private void createChannels(Context cnx) {
        NotificationChannel serviceChannel = new NotificationChannel("com.obtedor.videodownloader.service", "SERVICE_CHANNEL", NotificationManager.IMPORTANCE_MIN);
        getNotificationManager(cnx).createNotificationChannel(serviceChannel);
        NotificationChannel downloadChannel = new NotificationChannel("com.obtedor.videodownloader.download", "DownLoad_CHANNEL", NotificationManager.IMPORTANCE_LOW);
        getNotificationManager(cnx).createNotificationChannel(downloadChannel);
        NotificationChannel linkChannel = new NotificationChannel("com.obtedor.videodownloader.download2", "Get_Link_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
        getNotificationManager(cnx).createNotificationChannel(linkChannel);
    }

    /**
     * Starts every compat builder with the app icon, the app name as title and default priority;
     * channelName is the id of the channel the builder posts to.
     */
    private NotificationCompat.Builder buildBaseNotification(Context context, String channelName) {
        // Below Lollipop the launcher icon is also used as the small icon.
        int smallIcon = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_launcher : R.drawable.ic_download_cloud;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context, channelName);
        compat.setSmallIcon(smallIcon);
        compat.setContentTitle(context.getString(R.string.app_name));
        compat.setLargeIcon(bitmap);
        compat.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        compat.setDefaults(19);
        return compat;
    }

    /**
     * Opens the main activity on a fresh task. The random request code keeps this from matching an
     * earlier pending intent for the same activity, unless two codes happen to coincide.
     */
    static PendingIntent createMainPendingIntent(Context ctx) {
        Intent actIntent = new Intent(ctx, ActMainFile.class);
        actIntent.putExtra("file", "");
        actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(ctx, randomRequestCode(), actIntent, 0);
    }
    private NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
    /**
     * Returns a value from 0 to 99,999; the service uses these both as pending-intent request
     * codes and as notification ids.
     */
    static int randomRequestCode() {
        return new Random().nextInt(100000);
    }
    /**
     * The fixed request code 55 makes every stop action share one pending intent; tapping it
     * reaches stopMonitoring through onStartCommand.
     */
    private static PendingIntent createStopPendingIntent(Context ctx) {
        final Intent intent = new Intent(ctx, MonitorService.class);
        intent.setAction("com.obtedor.videodownloader:action_stop");
        intent.putExtra("extra_tag", "");
        return PendingIntent.getService(ctx, 55, intent, 0);
    }

    /**
     * First posted by fetchLink's onPrepared with an indeterminate bar, at high priority so the
     * lookup is seen.
     */
    NotificationCompat.Builder buildGetLinkNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannels(context);
        NotificationCompat.Builder builder = buildBaseNotification(context, "com.obtedor.videodownloader.download2");
        builder.setContentText(context.getString(R.string.Downloading_Get_URL));
        builder.setChannelId("com.obtedor.videodownloader.download2");
        builder.setTicker(context.getString(R.string.Loading_));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setProgress(100, 0, true);
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * setOnlyAlertOnce keeps the frequent progress updates from alerting again after the first
     * one.
     */
    NotificationCompat.Builder buildDownloadNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannels(context);
        NotificationCompat.Builder builder = buildBaseNotification(context, "com.obtedor.videodownloader.download");
        builder.setOnlyAlertOnce(true);
        builder.setChannelId("com.obtedor.videodownloader.download");
        return builder;
    }

    /**
     * Uses the framework Notification.Builder with a channel id, a constructor available only from
     * O on. The service calls this only under O checks, and here the channels are created without
     * a version check. Its Cancel action sends the stop action to the service.
     */
    Notification.Builder buildServiceNotification(Context context) {
        int smallIcon;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            smallIcon = R.drawable.ic_launcher;
        } else {
            smallIcon = R.drawable.ic_download_cloud;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Intent actIntent = new Intent(context, ActMainFile.class);
        actIntent.putExtra("setting", "");
        actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 123 is fixed, so every service notification shares this pending intent.
        PendingIntent actPendingIntent = PendingIntent.getActivity(context, 123, actIntent, 0);
        createChannels(context);
        return new Notification
                .Builder(context, "com.obtedor.videodownloader.service")
                .setContentTitle(context.getString(R.string.app_name) + context.getString(R.string.is_Running))
                .setContentText(context.getString(R.string.copy_Link_To_Download_))
                .setSmallIcon(smallIcon)
                .setLargeIcon(bitmap)
                .setOnlyAlertOnce(true)
                .addAction(new Notification.Action(R.drawable.ic_cancel, "Cancel", createStopPendingIntent(service)))
                .setContentIntent(actPendingIntent);
    }

    PendingIntent createLinkPendingIntent(String link) {
        Intent actIntent = new Intent(service, ActMainFile.class);
        actIntent.putExtra("link", link);
        actIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code comes from the link, so each link keeps a pending intent with its own
        // extras.
        return PendingIntent.getActivity(service, link.hashCode(), actIntent, 0);
    }

    /**
     * The title carries the link, and tapping opens ActMainFile with it through
     * createLinkPendingIntent; notifyLinkFound posts it under a random id.
     */
    NotificationCompat.Builder buildLinkFoundNotification(Context context, String tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannels(context);
        String ticker = context.getString(R.string.Click_to_DownLoad_this) + tag;
        String text = context.getString(R.string.app_name)
                + context.getString(R.string.new_Link_found);
        NotificationCompat.Builder builder = buildBaseNotification(context, "com.obtedor.videodownloader.download2");
        builder.setContentTitle(ticker);
        builder.setContentText(text);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        builder.setAutoCancel(true);
        builder.setContentIntent(createLinkPendingIntent(tag));
        return builder;
    }
}
