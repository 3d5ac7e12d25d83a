/*
 * Reads and writes the watch face configuration through the Wearable Data API, using the local
 * node's item in both cases. fetchConfigDataMap resolves the local node's id, builds the item's
 * URI from it and hands the decoded DataMap to a callback. overwriteKeysInConfigDataMap builds on
 * that fetch to merge new keys and store the whole map again. Every step is asynchronous, so
 * results arrive only in callbacks.
 */
package com.lge.wear.app.util;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * The watch face's configuration: one DataMap, stored as the data item at PATH_WITH_FEATURE.
 */
public final class LGWatchFaceUtil {

    public static final String PATH_WITH_FEATURE = "/watch_face_config/lge";

    /**
     * Its value is a SkinEnum id as a string, such as "2".
     */
    public static final String KEY_SKIN_ID = "SKIN_ID";

    /**
     * Its value is the phone's battery percentage as a string.
     */
    public static final String KEY_SMARTPHONE_BATTERY = "smartphone-battery";

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Hands the stored configuration to the callback, an empty DataMap while none is stored.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client, final FetchConfigDataMapCallback callback) {
        Wearable.NodeApi.getLocalNode(client).setResultCallback(new ResultCallback<NodeApi.GetLocalNodeResult>() {
            @Override
            public void onResult(NodeApi.GetLocalNodeResult localNodeResult) {
                Uri uri = new Uri.Builder().scheme("wear").path(PATH_WITH_FEATURE)
                        .authority(localNodeResult.getNode().getId()).build();
                Wearable.DataApi.getDataItem(client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        DataItem configDataItem = dataItemResult.getDataItem();
                        // When no item is stored, callers get an empty map with no keys instead of
                        // null.
                        callback.onConfigDataMapFetched(configDataItem == null
                                ? new DataMap() : DataMapItem.fromDataItem(configDataItem).getDataMap());
                    }
                });
            }
        });
    }

    /**
     * Puts every key of configKeysToOverwrite over the stored configuration, keeps its other keys
     * and stores the result.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client, final DataMap configKeysToOverwrite) {
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(PATH_WITH_FEATURE);
                putDataMapRequest.getDataMap().putAll(currentConfig);
                // Order matters: the new keys go in last and win. Stored {SKIN_ID "1",
                // smartphone-battery "50"} merged with {smartphone-battery "49"} becomes {SKIN_ID
                // "1", smartphone-battery "49"}.
                putDataMapRequest.getDataMap().putAll(configKeysToOverwrite);
                Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
            }
        });
    }
}
