/*
 * Starts from an intent carrying a call id and a parcelable VideoCall, puts itself in the
 * foreground with a silent notification, opens VideoCallScreenActivity with those values, and then
 * stops itself. The fields keep the last values received, and the defaults are forwarded when the
 * service is restarted with a null intent. The notification id is shared by the foreground start
 * and cancelNotification, and onDestroy removes that notification. Binding is not supported.
 */
package com.garrorel.callsanta.prankcall.ui.video_call.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.garrorel.callsanta.prankcall.MyApplication;
import com.garrorel.callsanta.prankcall.ui.list.model.VideoCall;
import com.garrorel.callsanta.prankcall.ui.video_call.VideoCallScreenActivity;
import com.garrorel.callsanta.prankcall.utils.IdHelp;

public class VideoCallAlarmService extends Service {

    private Intent alarmIntent;
    /**
     * "0" is forwarded only when the intent is null; a non-null intent without the extra sets this
     * to null.
     */
    private String videoCallId = "0";
    private VideoCall videoCall = null;

    /**
     * Uses the same id passed to startForeground, so the two must stay in step. It is static so
     * any Context can clear the notification.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(34648);
    }

    private boolean checkCameraPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "onDestroy");
        // A failed cancel is caught so super.onDestroy still runs.
        try {
            cancelNotification(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            videoCallId = intent.getStringExtra(IdHelp.USER_POS);
            videoCall = intent.getParcelableExtra("videoCall");
            if (videoCallId != null) {
                Log.d("VideoCallAlarmService", "Received videoCallId: " + videoCallId);
            }
            if (videoCall != null) {
                Log.d("VideoCallAlarmService", "Received videoCall: " + videoCall);
            }
        } else {
            Log.d("VideoCallAlarmService", "Intent is null");
        }

        // Runs before the activity launch and stopSelf, so the service is in the foreground while
        // it opens the call screen.
        startForegroundNotification();

        alarmIntent = new Intent(this, VideoCallScreenActivity.class);
        alarmIntent.putExtra(IdHelp.USER_POS, videoCallId);
        alarmIntent.putExtra("COUNT_INT", MyApplication.getActivityReferences());
        alarmIntent.putExtra("videoCall", videoCall);
        alarmIntent.putExtra("callService", true);
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(alarmIntent);
        // The work is done in one pass: the service stops as soon as the activity start has been
        // requested.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only works when started.
        return null;
    }

    public void startForegroundNotification() {
        // On API 26 to 33, a channel with IMPORTANCE_NONE is created and the plain startForeground
        // is used. Below API 26 neither branch runs, and the service never enters the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("Lock_notification_start_service", "Lock notification service", NotificationManager.IMPORTANCE_NONE));
            startForeground(34648, new NotificationCompat.Builder(this, "Lock_notification_start_service").setCategory(NotificationCompat.CATEGORY_SERVICE).setPriority(NotificationCompat.PRIORITY_DEFAULT).build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                if (checkCameraPermission()) {
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.createNotificationChannel(new NotificationChannel("Lock_notification_start_service", "Lock notification service", NotificationManager.IMPORTANCE_NONE));
                    ServiceCompat.startForeground(this, 34648, new NotificationCompat.Builder(this, "Lock_notification_start_service").setCategory(NotificationCompat.CATEGORY_SERVICE).setPriority(NotificationCompat.PRIORITY_DEFAULT).build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
                } else {
                    Toast.makeText(this, "Please do not exit the app completely to use this video calling feature.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Please do not exit the app completely to use this video calling feature.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
