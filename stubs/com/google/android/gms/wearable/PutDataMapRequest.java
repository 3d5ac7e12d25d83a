// Stand-in for the Wearable API's PutDataMapRequest; see README.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {

    private final String mPath;
    private final DataMap mDataMap = new DataMap();

    private PutDataMapRequest(String path) {
        mPath = path;
    }

    /**
     * The path is not checked for a leading slash, where the Wearable API throws.
     */
    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return mDataMap;
    }

    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(new Uri.Builder().scheme("wear").path(mPath).build(), mDataMap.toByteArray());
    }
}
