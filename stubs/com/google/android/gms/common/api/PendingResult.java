// Stand-in for Google Play services' PendingResult. The in-process data layer finishes every call
// at once, so await returns the result and a callback is handed it straight away; see README.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public R await() {
        return mResult;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
