package com.garrorel.callsanta.prankcall.ui.video_call.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.garrorel.callsanta.prankcall.ui.video_call.service.VideoCallAlarmService;

/**
 * Woken by the exact alarm of a scheduled call; hands the caller to VideoCallAlarmService, which
 * opens the incoming call screen.
 */
public class VideoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm's extras, USER_POS and videoCall, go on to the service as they are.
        Intent serviceIntent = new Intent(context, VideoCallAlarmService.class).putExtras(intent);
        ContextCompat.startForegroundService(context, serviceIntent);
    }
}
