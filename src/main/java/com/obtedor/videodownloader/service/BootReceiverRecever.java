/*
 * Declares a broadcast receiver whose onReceive takes no action on the intents it is handed.
 */
package com.obtedor.videodownloader.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiverRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
