/*
 * Receives messages from the phone on the "/lge_message" and "/lge_smartphone_battery" paths and
 * decodes each payload as a DataMap. It then passes the decoded keys to
 * LGWatchFaceUtil.overwriteKeysInConfigDataMap so they are merged into the watch face
 * configuration. A single GoogleApiClient is built on the first matching message, reused for later
 * messages, and disconnected in onDestroy. The connection callbacks only log.
 */
package com.lge.wear.app.listeners;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.lge.wear.app.util.LGWatchFaceUtil;

import java.util.concurrent.TimeUnit;

public class LGWatchFaceListenerService extends WearableListenerService implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LGWatchFaceListenerService";

    /**
     * Stays null until a message arrives on one of the two accepted paths, so every later use must
     * allow for that.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.i(TAG, " --- MESSAGE RECEIVER FROM MOBILE APP");
        // A message on any other path is dropped after the log line above.
        if (messageEvent.getPath().equals("/lge_message")
                || messageEvent.getPath().equals("/lge_smartphone_battery")) {

            final byte[] rawData = messageEvent.getData();
            // The payload must be a serialized DataMap, and its keys are the ones that overwrite
            // the stored config.
            DataMap configKeysToOverwrite = DataMap.fromByteArray(rawData);
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Wearable.API)
                        .build();
            }

            // Blocks for up to 30 seconds. On failure this message is lost, and the next message
            // retries with the same client.
            if (!mGoogleApiClient.isConnected()) {
                ConnectionResult connectionResult = mGoogleApiClient
                        .blockingConnect(30, TimeUnit.SECONDS);
                if (!connectionResult.isSuccess()) {
                    Log.e(TAG, "Failed to connect to GoogleApiClient.");
                    return;
                }
            }
            // Reached only with a connected client.
            LGWatchFaceUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a service that never received a matching message.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected: " + connectionHint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended: " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed: " + result);
    }
}
