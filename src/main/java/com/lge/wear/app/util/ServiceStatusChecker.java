/*
 * Tells whether a service class is running by scanning the system's list of running services.
 */
package com.lge.wear.app.util;

import android.app.ActivityManager;
import android.content.Context;

public final class ServiceStatusChecker {

    /**
     * True while the ActivityManager lists a running service of that class.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
