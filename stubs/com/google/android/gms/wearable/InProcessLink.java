// Part of the Wearable API stand-in (see README): the phone and the watch share this process.
// Every live WearableListenerService is one connected node, a message is handed to that node's
// onMessageReceived, data items are kept in memory by path, and DataApi listeners hear of a
// changed item on the main thread.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class InProcessLink implements NodeApi, MessageApi, DataApi {

    static final InProcessLink INSTANCE = new InProcessLink();

    private static final Status SUCCESS = new Status(0, "SUCCESS");
    private static final Node LOCAL_NODE = new LinkNode("local", "this device", null);

    private final List<LinkNode> mNodes = new CopyOnWriteArrayList<>();
    private final List<DataListener> mDataListeners = new CopyOnWriteArrayList<>();
    private final Map<String, StoredItem> mItems = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger();

    void addNode(WearableListenerService service) {
        mNodes.add(new LinkNode("node-" + mNextId.incrementAndGet(), service.getClass().getSimpleName(), service));
    }

    void removeNode(WearableListenerService service) {
        for (LinkNode node : mNodes) {
            if (node.mService == service) {
                mNodes.remove(node);
            }
        }
    }

    @Override
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = new ArrayList<Node>(mNodes);
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<GetLocalNodeResult>(new GetLocalNodeResult() {
            @Override
            public Node getNode() {
                return LOCAL_NODE;
            }

            @Override
            public Status getStatus() {
                return SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, final String path,
            final byte[] data) {
        for (LinkNode node : mNodes) {
            if (node.getId().equals(nodeId)) {
                // The message is delivered synchronously on the caller's thread, where the
                // Wearable API hands it to the service later on another thread. An unknown node id
                // still returns SUCCESS.
                node.mService.onMessageReceived(new MessageEvent() {
                    @Override
                    public String getPath() {
                        return path;
                    }

                    @Override
                    public byte[] getData() {
                        return data;
                    }
                });
            }
        }
        return new PendingResult<SendMessageResult>(new SendMessageResult() {
            @Override
            public Status getStatus() {
                return SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
        mDataListeners.add(listener);
        return new PendingResult<>(SUCCESS);
    }

    @Override
    public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
        mDataListeners.remove(listener);
        return new PendingResult<>(SUCCESS);
    }

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        final StoredItem item = new StoredItem(request.getUri(), request.getData());
        // Items are keyed by path alone, so the uri's host plays no part. Each put notifies
        // listeners even when the bytes are unchanged, where the Wearable API signals only real
        // changes.
        mItems.put(request.getUri().getPath(), item);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DataListener listener : mDataListeners) {
                    listener.onDataChanged(new DataEventBuffer(Collections.<DataEvent>singletonList(item), SUCCESS));
                }
            }
        });
        return result(item);
    }

    @Override
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return result(mItems.get(uri.getPath()));
    }

    private static PendingResult<DataItemResult> result(final DataItem item) {
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return SUCCESS;
            }
        });
    }

    private static final class LinkNode implements Node {
        private final String mId;
        private final String mDisplayName;
        private final WearableListenerService mService;

        LinkNode(String id, String displayName, WearableListenerService service) {
            mId = id;
            mDisplayName = displayName;
            mService = service;
        }

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public String getDisplayName() {
            return mDisplayName;
        }
    }

    private static final class StoredItem implements DataItem, DataEvent {
        private final Uri mUri;
        private final byte[] mData;

        StoredItem(Uri uri, byte[] data) {
            mUri = uri;
            mData = data;
        }

        @Override
        public Uri getUri() {
            return mUri;
        }

        @Override
        public byte[] getData() {
            return mData;
        }

        @Override
        public int getType() {
            return TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return this;
        }
    }
}
