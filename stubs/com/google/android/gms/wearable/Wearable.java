// Stand-in for the Wearable API's entry point. Its calls go to the in-process link of
// InProcessLink instead of Google Play services; see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {

    public static final Api<Void> API = new Api<>();

    public static final NodeApi NodeApi = InProcessLink.INSTANCE;
    public static final MessageApi MessageApi = InProcessLink.INSTANCE;
    public static final DataApi DataApi = InProcessLink.INSTANCE;

    private Wearable() {
    }
}
