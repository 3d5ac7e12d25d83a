/*
 * Draws a watch face by handing every frame to one Clock skin, which is swapped when the phone's
 * stored configuration names another. onCreate starts with the lock skin, listens for battery
 * broadcasts and connects a client. The client's onConnected fetches the stored configuration, and
 * onDataChanged follows its later changes; both paths end in updateConfig. Battery levels and the
 * ambient flag live in static Clock fields that any skin reads, while shape, properties and
 * interruption filter reach the current skin through its own callbacks. A handler chain redraws
 * once a second only while the face is visible and not ambient.
 */
package com.lge.wear.app;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.lge.wear.app.enums.SkinEnum;
import com.lge.wear.app.skins.AnalogClock;
import com.lge.wear.app.skins.Clock;
import com.lge.wear.app.skins.ClockFactory;
import com.lge.wear.app.skins.DigitalClock;
import com.lge.wear.app.util.LGWatchFaceUtil;

import java.util.concurrent.TimeUnit;

/**
 * The watch face: draws the skin named by the configuration's SKIN_ID, the lock skin while none
 * has been chosen, with the watch's and the phone's battery levels.
 */
public class LGWatchFaceService extends CanvasWatchFaceService {

    private static final String TAG = "LGWatchFaceService";

    private static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);

    /**
     * The handler's only message. updateTimer and onDestroy remove it by this value to cancel the
     * pending redraw.
     */
    private static final int MSG_UPDATE_TIME = 0;

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine implements DataApi.DataListener,
            GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        /** Invalidates once a second while the watch is interactive and visible. */
        private final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Redraws, then posts itself again only while the timer condition holds, so the
                // chain ends on its own once the face turns ambient or hidden.
                invalidate();
                if (shouldTimerBeRunning()) {
                    sendEmptyMessageDelayed(MSG_UPDATE_TIME, INTERACTIVE_UPDATE_RATE_MS);
                }
            }
        };

        private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Stored in a static field that every skin reads. The maths is integer: level 200
                // of scale 255 gives 20000 / 255 = 78, and a missing level gives 0.
                Clock.sCurrentBatteryLevel = level * 100 / scale;
                invalidate();
            }
        };

        private final Time mTime = new Time();

        private GoogleApiClient mGoogleApiClient;

        private Clock mClock;

        /**
         * Id of the current skin. updateConfig compares against it, so a configuration that
         * changes only the battery keeps the existing Clock.
         */
        private String mSkinId;

        /** Null until the host has told the shape of the screen. */
        private Boolean mIsRound;

        private boolean mVisible;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The lock skin shows until the stored configuration arrives. mClock must be set here
            // because every later callback uses it.
            setClock(SkinEnum.LOCK_SKIN.toString());
            // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current level
            // without waiting for a change.
            registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            mGoogleApiClient = new GoogleApiClient.Builder(LGWatchFaceService.this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Wearable.API)
                    .build();
            // Asynchronous; onConnected or onConnectionFailed follows.
            mGoogleApiClient.connect();
        }

        @Override
        public void onDestroy() {
            // Stops the redraw chain first so no invalidate runs on a destroyed engine, and
            // removes the listener before the client disconnects.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            unregisterReceiver(mBatteryReceiver);
            Wearable.DataApi.removeListener(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
            super.onDestroy();
        }

        private void setClock(String skinId) {
            mSkinId = skinId;
            mClock = ClockFactory.createClock(skinId);
            mClock.onCreate(LGWatchFaceService.this);
            // mIsRound stays null until the host's first onApplyWindowInsets. A skin created after
            // that call learns the shape here; one created before gets it from onApplyWindowInsets
            // itself.
            if (mIsRound != null) {
                mClock.onApplyWindowInsets(LGWatchFaceService.this, mIsRound);
            }
        }

        private void updateConfig(DataMap config) {
            if (config.containsKey(LGWatchFaceUtil.KEY_SMARTPHONE_BATTERY)) {
                // The phone sends the percentage as text, for example "64", which is parsed into
                // the static field the skins read.
                Clock.sMobileBatteryLevel = Integer.parseInt(config.getString(LGWatchFaceUtil.KEY_SMARTPHONE_BATTERY));
            }
            // A missing key, as in the empty DataMap given when nothing is stored, yields the lock
            // skin's id "-1".
            String skinId = config.getString(LGWatchFaceUtil.KEY_SKIN_ID, SkinEnum.LOCK_SKIN.toString());
            // Recreates only on a changed id. With mSkinId "2", a config holding SKIN_ID "2" and a
            // new battery value just updates the level and redraws.
            if (!skinId.equals(mSkinId)) {
                setClock(skinId);
            }
            invalidate();
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            // Listening starts before the fetch, so a change stored meanwhile is still delivered;
            // the fetch supplies what was already stored.
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            LGWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient, new LGWatchFaceUtil.FetchConfigDataMapCallback() {
                @Override
                public void onConfigDataMapFetched(DataMap config) {
                    updateConfig(config);
                }
            });
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Log.d(TAG, "onConnectionSuspended: " + cause);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.e(TAG, "onConnectionFailed: " + result);
        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            for (DataEvent event : dataEvents) {
                // Only changed items at the configuration path count; deletions and other paths
                // are ignored.
                if (event.getType() == DataEvent.TYPE_CHANGED
                        && LGWatchFaceUtil.PATH_WITH_FEATURE.equals(event.getDataItem().getUri().getPath())) {
                    updateConfig(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
                }
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            mIsRound = insets.isRound();
            mClock.onApplyWindowInsets(LGWatchFaceService.this, mIsRound);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mClock.onPropertiesChanged(properties);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // The static flag is set before the skin's own callback, so the skin and the redraw
            // both see the new mode.
            Clock.sClockIsAmbientMode = inAmbientMode;
            mClock.onAmbientModeChanged(inAmbientMode);
            invalidate();
            // The timer condition depends on ambient mode, so it is checked again here.
            updateTimer();
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Analog skins receive the raw filter, digital skins only whether it is
            // INTERRUPTION_FILTER_NONE; any other skin class gets neither call.
            if (mClock instanceof AnalogClock) {
                ((AnalogClock) mClock).onInterruptionFilterChanged(interruptionFilter);
            } else if (mClock instanceof DigitalClock) {
                ((DigitalClock) mClock).onInterruptionFilterChanged(
                        interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE);
            }
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mVisible = visible;
            updateTimer();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            mTime.setToNow();
            mClock.onDraw(canvas, bounds, isInAmbientMode(), mTime);
        }

        private void updateTimer() {
            // Removing first keeps at most one message pending, so repeated calls never start
            // parallel chains; sendEmptyMessage redraws at once.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        private boolean shouldTimerBeRunning() {
            return mVisible && !isInAmbientMode();
        }
    }
}
