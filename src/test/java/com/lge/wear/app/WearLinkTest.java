/*
 * Follows a skin or battery value from the phone side to the configuration the watch reads through
 * WearTestSupport.watchConfig. The phone side includes the picker, SkinController,
 * GoogleApiController, the boot-started CheckBatteryService and LGWatchFaceUtil's merge. All
 * traffic goes over the in-process wearable link, which WearTestSupport.reset empties before each
 * test. Sends finish on other threads, so the tests poll with waitFor instead of asserting at
 * once.
 */
package com.lge.wear.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.GridView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.lge.wear.app.controller.GoogleApiController;
import com.lge.wear.app.controller.SkinController;
import com.lge.wear.app.listeners.LGWatchFaceListenerService;
import com.lge.wear.app.service.CheckBatteryService;
import com.lge.wear.app.util.LGWatchFaceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** What the phone sends reaching the watch face's configuration, and the battery monitor. */
@RunWith(RobolectricTestRunner.class)
public class WearLinkTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        WearTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appliedSkinReachesTheWatchConfiguration() throws Exception {
        // Without this service created, the send in sendingWithNoWatchFindsNoNodeAndNothingFails
        // finds no node.
        Robolectric.buildService(LGWatchFaceListenerService.class).create();
        // Taken before the apply, so the TIME stamp written with the skin must be at least this
        // value.
        long before = System.currentTimeMillis();
        applySkin(WearTestSupport.startPicker("G Watch").get(), 3);

        WearTestSupport.waitFor(configHas("SKIN_ID", "3"));
        assertTrue(Long.parseLong(WearTestSupport.watchConfig().getString("TIME")) >= before);
    }

    @Test
    public void startedPickerHearsOfConfigurationChangesUntilItStops() throws Exception {
        Robolectric.buildService(LGWatchFaceListenerService.class).create();
        ActivityController<MainActivity> picker = WearTestSupport.startPicker("G Watch");
        applySkin(picker.get(), 2);

        WearTestSupport.waitFor(configHas("SKIN_ID", "2"));
        WearTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one onDataChanged line from MainActivity must appear after the skin is
                // applied.
                return dataChangedLines() == 1;
            }
        });

        picker.stop();
        DataMap battery = new DataMap();
        battery.putString("smartphone-battery", "50");
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(new GoogleApiClient.Builder(app).build(), battery);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After stop, the battery change must not log a second line, so the count stays at 1.
        assertEquals(1, dataChangedLines());
    }

    @Test
    public void bootStartsTheBatteryMonitorWhichSendsEachNewPercentage() throws Exception {
        Robolectric.buildService(LGWatchFaceListenerService.class).create();
        DataMap skin = new DataMap();
        skin.putString("SKIN_ID", "4");
        // SKIN_ID 4 is stored first; the monitor's battery writes later must leave it untouched.
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(new GoogleApiClient.Builder(app).build(), skin);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The boot broadcast must start CheckBatteryService, and the intent it used is captured
        // for building the service below.
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(CheckBatteryService.class.getName(), monitor.getComponent().getClassName());

        ServiceController<CheckBatteryService> service = Robolectric.buildService(CheckBatteryService.class, monitor)
                .create().startCommand(0, 1);
        battery(37, 100);
        WearTestSupport.waitFor(configHas("smartphone-battery", "37"));
        assertEquals("4", WearTestSupport.watchConfig().getString("SKIN_ID"));
        // Besides the configuration, the monitor stores the percentage in the package-named
        // preferences.
        assertEquals(37, prefs().getInt("smartphone-battery", -1));

        battery(90, 200);
        // A level of 90 on a scale of 200 becomes 45.
        WearTestSupport.waitFor(configHas("smartphone-battery", "45"));

        service.destroy();
        battery(80, 100);
        // After destroy, 80 must never be recorded; the pause gives any leftover thread a chance
        // to write before the check.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(45, prefs().getInt("smartphone-battery", -1));
    }

    @Test
    public void messagesOnOtherPathsChangeNothing() throws Exception {
        LGWatchFaceListenerService watch = Robolectric.buildService(LGWatchFaceListenerService.class).create().get();
        DataMap keys = new DataMap();
        keys.putString("SKIN_ID", "5");
        // SKIN_ID sent on a path the listener doesn't handle must not reach the configuration.
        watch.onMessageReceived(message("/other_path", keys));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(WearTestSupport.watchConfig().containsKey("SKIN_ID"));
    }

    @Test
    public void sendingWithNoWatchFindsNoNodeAndNothingFails() throws Exception {
        MainActivity main = WearTestSupport.startPicker("G Watch").get();
        final GoogleApiClient client = GoogleApiController.getInstance(main).getGoogleApi();
        // Starting the picker leaves the shared client connected.
        assertTrue(client.isConnected());

        new SkinController(main).sendSkinIdToWearable("1");
        // The send's thread disconnects when it has gone through every node.
        WearTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !client.isConnected();
            }
        });
        // The choice is saved in preferences even though no watch received it.
        assertEquals("1", prefs().getString("SKIN_ID", ""));
        assertFalse(WearTestSupport.watchConfig().containsKey("SKIN_ID"));
    }

    @Test
    public void mergeKeepsTheOtherKeysOfTheConfiguration() throws Exception {
        GoogleApiClient client = new GoogleApiClient.Builder(app).build();
        DataMap first = new DataMap();
        first.putString("SKIN_ID", "2");
        first.putString("TIME", "1");
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(client, first);
        DataMap second = new DataMap();
        second.putString("TIME", "2");
        second.putString("smartphone-battery", "60");
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(client, second);

        DataMap config = WearTestSupport.watchConfig();
        assertEquals("2", config.getString("SKIN_ID"));
        // The second merge overwrites TIME and adds the battery value, while SKIN_ID from the
        // first merge stays.
        assertEquals("2", config.getString("TIME"));
        assertEquals("60", config.getString("smartphone-battery"));
    }

    private static void applySkin(MainActivity main, int skin) {
        // The same number serves as the grid position and as the view id that confirm looks for in
        // that cell, so the two must agree.
        GridView grid = (GridView) main.findViewById(R.id.gv_skin);
        WearTestSupport.confirm(grid.getChildAt(skin), skin, AlertDialog.BUTTON_POSITIVE);
    }

    private static int dataChangedLines() {
        int lines = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.startsWith("onDataChanged: ")) {
                lines++;
            }
        }
        return lines;
    }

    private Callable<Boolean> configHas(final String key, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A missing key gives a false result instead of an error, so waitFor simply keeps
                // polling.
                return value.equals(WearTestSupport.watchConfig().getString(key));
            }
        };
    }

    private void battery(int level, int scale) {
        // Sticky, so a receiver registered after the broadcast still reads the latest level;
        // idling then delivers it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private android.content.SharedPreferences prefs() {
        // Uses the same preferences file the app's code writes, named after the package.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static com.google.android.gms.wearable.MessageEvent message(final String path, final DataMap data) {
        // A minimal event carrying only a path and the DataMap serialised with toByteArray.
        return new com.google.android.gms.wearable.MessageEvent() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data.toByteArray();
            }
        };
    }
}
