/*
 * Stand-in for androidx.core's ServiceCompat as of core 1.12, which added startForeground with a
 * service type. core 1.7 and later cannot be built here (their resources need API 31 framework
 * attributes that Debian's aapt lacks), so the build keeps core 1.6 and this class replaces its
 * ServiceCompat.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

public final class ServiceCompat {
    private ServiceCompat() {
    }

    /**
     * Starts the service in the foreground; the type is passed on from API 29, where it exists.
     */
    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(id, notification, foregroundServiceType);
        } else {
            service.startForeground(id, notification);
        }
    }
}
