// Stand-in for the Wearable API's PutDataRequest; see README.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {

    private final Uri mUri;
    private final byte[] mData;

    PutDataRequest(Uri uri, byte[] data) {
        mUri = uri;
        mData = data;
    }

    public Uri getUri() {
        return mUri;
    }

    public byte[] getData() {
        return mData;
    }
}
