package com.garrorel.callsanta.prankcall.ui.video_call.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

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
        // On API 34+ the service enters the foreground (camera type) only with CAMERA granted;
        // started as a foreground service without it, the system would stop the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            context.startService(serviceIntent);
        } else {
            ContextCompat.startForegroundService(context, serviceIntent);
        }
    }
}
