// Stand-in for the Wearable API's Node; see README.
package com.google.android.gms.wearable;

public interface Node {
    String getId();

    String getDisplayName();
}
