/*
 * Runs as a started service that watches the phone's battery broadcasts. It forwards a percentage
 * through SkinController only when it differs from the last one sent. The client callbacks below
 * only log.
 */
package com.lge.wear.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lge.wear.app.controller.SkinController;

/**
 * Battery monitor: while started it sends the phone's battery percentage to the watch each time
 * the percentage changes. It is the Context of GoogleApiController's client when a boot starts it
 * first, so it takes the client's callbacks.
 */
public final class CheckBatteryService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "CheckBatteryService";

    private SkinController mSkinController;

    /**
     * -1 is not a valid percentage, so the first broadcast is always sent. The sticky registration
     * delivers that broadcast at once.
     */
    private int mLastPercent = -1;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // For example, level 57 of scale 100 gives 57, and a later broadcast still at 57 sends
            // nothing.
            int percent = level * 100 / scale;
            if (percent != mLastPercent) {
                mLastPercent = percent;
                mSkinController.sendBatteryStatusToWearable(percent);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before the receiver is registered because onReceive uses it.
        mSkinController = new SkinController(this);
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so monitoring
        // resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mBatteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only; binding is refused.
        return null;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "onConnectionFailed: " + connectionResult.getErrorCode());
    }
}
