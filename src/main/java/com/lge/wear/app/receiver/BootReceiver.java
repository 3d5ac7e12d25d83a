/*
 * Starts CheckBatteryService once the device finishes booting, marking that start with a true
 * boolean extra keyed by the boot action name.
 */
package com.lge.wear.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.wear.app.service.CheckBatteryService;

/**
 * BootReceiver class responsible for monitoring when phone
 * is on and it starts CheckBatteryService.
 */
public final class BootReceiver extends BroadcastReceiver {

  static final String TAG = "BootReceiver";
  public static final String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(TAG, "android.intent.action.BOOT_COMPLETED");

    // The action is compared ignoring case; any other action is only logged and starts nothing.
    if (intent.getAction().equalsIgnoreCase(ACTION_BOOT)) {
      Intent monitorIntent = new Intent(context, CheckBatteryService.class);
      monitorIntent.putExtra(ACTION_BOOT, true);
      context.startService(monitorIntent);
    }
  }

}
