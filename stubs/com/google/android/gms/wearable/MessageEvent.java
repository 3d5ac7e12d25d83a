// Stand-in for the Wearable API's MessageEvent; see README.
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();
}
