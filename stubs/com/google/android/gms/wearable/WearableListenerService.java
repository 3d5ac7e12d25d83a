// Stand-in for the Wearable API's WearableListenerService: while it lives it is a connected node
// of the in-process link (InProcessLink), and the phone's messages reach its onMessageReceived.
// See README.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        InProcessLink.INSTANCE.addNode(this);
    }

    @Override
    public void onDestroy() {
        InProcessLink.INSTANCE.removeNode(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
