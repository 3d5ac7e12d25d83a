// Stand-in for Google Play services' Status; see README.
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final String mStatusMessage;

    /**
     * The status code is discarded, so this class has no getStatusCode.
     */
    public Status(int statusCode, String statusMessage) {
        mStatusMessage = statusMessage;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
