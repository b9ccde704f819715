/*
 * Broadcast receiver whose onReceive only reads the "reason" string extra from the received
 * intent.
 */
package com.prisario.videoeditor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ShutDownAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
    }
}
