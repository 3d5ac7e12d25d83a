/*
 * Runs CheckForUpdate against a store page served by the JDK's HttpServer on the loopback address.
 * The page carries only a softwareVersion div holding publishedVersion. LocalStoreActivity points
 * the store_url string at that server, so the check never leaves the machine. The check finishes
 * off the test thread, so each test polls with WearTestSupport.waitFor. It waits either for an
 * update dialog or for a log line under the CheckForUpdate tag. When a dialog appears, its
 * positive button must open the same store address.
 */
package com.lge.wear.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;

import com.lge.wear.app.util.CheckForUpdate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The update check against a store page served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private HttpServer server;
    /**
     * Written by the test thread and read on the server's handler thread, so it is volatile.
     */
    private volatile String publishedVersion;

    /** An activity whose store address points at the local page. */
    public static class LocalStoreActivity extends Activity {
        /**
         * Static because Robolectric, not the test, creates the activity; setUp fills it in once
         * the server's port is known.
         */
        static String storeUrl;

        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // Shares the real assets, metrics and configuration, and overrides only getString, so
            // only store_url changes and every other string id resolves as usual.
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.store_url ? storeUrl : super.getString(id);
                }
            };
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/store", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // With publishedVersion "1.1" the body is <div itemprop="softwareVersion"> 1.1
                // </div>, with spaces around the number.
                byte[] page = ("<html><div itemprop=\"softwareVersion\"> " + publishedVersion + " </div></html>")
                        .getBytes(StandardCharsets.UTF_8);
                // The length is the byte count of the UTF-8 page, so the response is sent with a
                // fixed length rather than chunked.
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
            }
        });
        server.start();
        LocalStoreActivity.storeUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/store";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void newerPublishedVersionOffersTheStorePage() throws Exception {
        // The next test treats "1.0" as the installed version, so "1.1" is newer here.
        publishedVersion = "1.1";
        Activity activity = check();
        // The dialog appears only after the background fetch reports back, so the test polls for
        // it.
        WearTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the store intent is recorded before the test reads
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(LocalStoreActivity.storeUrl, store.getDataString());
    }

    @Test
    public void samePublishedVersionShowsNothing() throws Exception {
        publishedVersion = "1.0";
        check();
        // The log line shows the check has finished, so the null dialog that follows is a real
        // result and not just an early look.
        waitForLog("is the published one");
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void unreachableStoreShowsNothingAndLogsWhy() throws Exception {
        // Stopping the server before the check makes the connection fail.
        server.stop(0);
        check();
        waitForLog("Update check failed");
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    private Activity check() {
        // setup() takes the activity through its lifecycle before the check is given it.
        Activity activity = Robolectric.buildActivity(LocalStoreActivity.class).setup().get();
        new CheckForUpdate(activity).checkUpdate();
        return activity;
    }

    private static void waitForLog(final String text) throws Exception {
        WearTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches any message under that tag that contains the text, so the wording only
                // has to include the fragment.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CheckForUpdate")) {
                    if (item.msg.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
