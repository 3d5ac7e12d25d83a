/*
 * Holds static helpers shared by the Robolectric tests. reset must run before each test, because
 * the GoogleApiController singleton, MainActivity's cached preferences, the in-process wearable
 * link and Clock's statics all outlive a single test. waitFor is how the tests wait for the app's
 * own threads by repeatedly idling the main looper. watchConfig reads the configuration through
 * the same fetch call the watch uses.
 */
package com.lge.wear.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.lge.wear.app.controller.GoogleApiController;
import com.lge.wear.app.skins.Clock;
import com.lge.wear.app.util.LGWatchFaceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Clears what one test leaves in static fields, waits for the app's own threads, and drives the
 * skin grid.
 */
final class WearTestSupport {

    private WearTestSupport() {
    }

    static void reset() throws Exception {
        // Nulled so that the singleton is built again on its next use.
        setStatic(GoogleApiController.class, "instance", null);
        setStatic(MainActivity.class, "sPrefs", null);
        // The link is looked up by name and emptied of nodes, data listeners and stored items, so
        // no earlier test's configuration or listener remains.
        Class<?> link = Class.forName("com.google.android.gms.wearable.InProcessLink");
        Object instance = field(link, "INSTANCE").get(null);
        for (String name : new String[] {"mNodes", "mDataListeners"}) {
            ((Collection<?>) field(link, name).get(instance)).clear();
        }
        ((Map<?, ?>) field(link, "mItems").get(instance)).clear();
        // These statics are set directly by some tests, such as a battery level of 70, and would
        // otherwise leak into the next test.
        Clock.sClockIsAmbientMode = false;
        Clock.sCurrentBatteryLevel = 0;
        Clock.sMobileBatteryLevel = 0;
    }

    /** The skin grid, started as HomeActivity starts it for the watch. */
    static ActivityController<MainActivity> startPicker(String watchName) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("WATCH_NAME", watchName)).setup();
    }

    /** Taps the skin's image in its grid cell, then the dialog's button. */
    static void confirm(View cell, int skinId, int button) {
        // skinId is used as a view id inside the cell, and clicking that view opens the dialog
        // that getLatestDialog then returns.
        cell.findViewById(skinId).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs the work posted by the button before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // A hundred rounds of 50 ms give five seconds. The condition is checked right after each
        // idle, so a condition that already holds returns without sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /** The watch face's configuration as the watch reads it. */
    static DataMap watchConfig() {
        // A one-element array lets the anonymous callback store its result. The value is filled in
        // only if the callback runs before fetchConfigDataMap returns; otherwise null is returned.
        final DataMap[] config = new DataMap[1];
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
        LGWatchFaceUtil.fetchConfigDataMap(client, new LGWatchFaceUtil.FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap dataMap) {
                config[0] = dataMap;
            }
        });
        return config[0];
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // Works for private fields; if the name is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
