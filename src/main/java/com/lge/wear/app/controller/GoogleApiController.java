/*
 * Sends key-value messages from the phone to every connected Wear node through one Google Play
 * services client. A single shared instance builds that client from the first context it is given,
 * and that context also serves as the connection and failure callbacks. Each send runs on one
 * background thread. That thread connects if needed and waits for the node list. It then turns the
 * map into a DataMap for each node, sends it on the given path, and disconnects afterwards.
 */
package com.lge.wear.app.controller;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class GoogleApiController {
  private static final String       TAG                     = "GoogleApiController";
  /**
   * The shared controller, created on the first getInstance call.
   */
  private static GoogleApiController instance                = null;

  private GoogleApiClient           mGoogleApiClient;
  private Context                   mContext;
  private static final int          CONNECTION_TIME_OUT_MS  = 5000;
  private final ExecutorService     mSendExecutor           = Executors.newSingleThreadExecutor();

  private GoogleApiController(Context context) {
    mContext = context;
    initGoogleApiClient();
  }

  private void initGoogleApiClient() {
    Log.i("GoogleApiController onStart", "initGoogleApiClient - BEGIN");
    // The context is cast to both callback interfaces, so it must implement them or this throws
    // ClassCastException.
    mGoogleApiClient = new GoogleApiClient.Builder(mContext)
        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) mContext)
        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) mContext)
        .addApi(Wearable.API)
        .build();
    Log.i("GoogleApiController onStart", "initGoogleApiClient - END");
  }

  public static GoogleApiController getInstance(Context context) {
    // Later calls return the first instance and ignore their context argument.
    if (instance == null) {
      instance = new GoogleApiController(context);
    }
    return instance;
  }

  public GoogleApiClient getGoogleApi() {
    return mGoogleApiClient;
  }

  public void sendMessageAsynchronous(final Map<String, String> dataMap, final String path) {
    // blockingConnect and await must not run on the main thread, so the send runs on a background
    // thread; sends share the client, so they run there one after another.
    mSendExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (!mGoogleApiClient.isConnected()) {
          mGoogleApiClient.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
        }
        NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(getGoogleApi()).await();
        // Each connected node gets its own message built from the same map; with no nodes, nothing
        // is sent.
        for (Node node : nodes.getNodes()) {
          DataMap map = new DataMap();
          Set<String> keys = dataMap.keySet();
          for (String key : keys) {
            Log.i(TAG, ">>  SENDING DATA: " + dataMap.get(key));
            map.putString(key, dataMap.get(key));
          }

          // For example, a map holding TIME and SKIN_ID becomes a DataMap of two string entries,
          // turned into bytes as the message payload.
          byte[] rawData = map.toByteArray();
          Wearable.MessageApi.sendMessage(getGoogleApi(), node.getId(), path, rawData).await();

          Log.i(TAG, ">>  WEARABLE_NAME: " + node.getDisplayName());
        }
        // The client disconnects after every batch, so the next send goes through blockingConnect
        // again.
        if (mGoogleApiClient.isConnected()) {
          mGoogleApiClient.disconnect();
        }
      }
    });
  }
}
