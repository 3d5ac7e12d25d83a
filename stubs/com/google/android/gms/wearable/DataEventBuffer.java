// Stand-in for the Wearable API's DataEventBuffer; see README.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

/**
 * Unlike the Wearable API's buffer, this holds a plain list and has no release.
 */
public class DataEventBuffer implements Iterable<DataEvent>, Result {

    private final List<DataEvent> mEvents;
    private final Status mStatus;

    DataEventBuffer(List<DataEvent> events, Status status) {
        mEvents = events;
        mStatus = status;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return mEvents.iterator();
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }
}
