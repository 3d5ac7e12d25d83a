/*
 * Drives LGWatchFaceService's engine through the callbacks a watch host makes, and reads pixels
 * back from frames drawn into bitmaps with native graphics. Skins are chosen as the phone chooses
 * them: SKIN_ID is written into the configuration through LGWatchFaceUtil, then the main looper is
 * idled. Some tests instead exercise the clock skins, CelestialBody and DeCasteljauAlgorithm
 * directly. Clock's static fields, Joda's current time and the default zone outlive a test. So
 * setUp resets the statics, while tearDown restores the time and zone and destroys any engine left
 * behind.
 */
package com.lge.wear.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;
import android.view.WindowInsets;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.lge.wear.app.skins.AnalogClock;
import com.lge.wear.app.skins.AquaBrazilClock;
import com.lge.wear.app.skins.Clock;
import com.lge.wear.app.skins.ClockFactory;
import com.lge.wear.app.skins.CopacabanaClock;
import com.lge.wear.app.skins.PortinariClock;
import com.lge.wear.app.skins.model.CelestialBody;
import com.lge.wear.app.util.DeCasteljauAlgorithm;
import com.lge.wear.app.util.LGWatchFaceUtil;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/** The watch face driven as the watch's host drives it, drawing real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {

    private Application app;
    private CanvasWatchFaceService.Engine engine;
    /**
     * The default zone is captured when the test object is built, so tearDown can restore it after
     * the Santiago case changes it.
     */
    private final DateTimeZone zone = DateTimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        WearTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Undoes any time fixed by skyAt.
        DateTimeUtils.setCurrentMillisSystem();
        DateTimeZone.setDefault(zone);
        // Tests that destroy their own engines set this field to null, so no engine is destroyed
        // twice.
        if (engine != null) {
            engine.onDestroy();
        }
    }

    @Test
    public void drawsTheLockSkinUntilThePhoneChoosesOneThenThatSkin() throws Exception {
        start(true);
        Bitmap frame = draw(320);
        // Before any SKIN_ID arrives, the lock skin fills the corner with a solid colour.
        assertEquals(Color.parseColor("#37474F"), frame.getPixel(5, 5));
        // The message is checked by counting white pixels in the band from y 200 to 270, which
        // covers 22400 pixels; more than 100 must be white.
        assertTrue("message lines", countColor(frame, Color.WHITE, 0, 200, 320, 270) > 100);

        sendSkin("0");
        frame = draw(320);
        // Skin "0" paints the same corner colour that the unknown id "99" falls back to below.
        assertEquals(Color.parseColor("#1E8C93"), frame.getPixel(5, 5));
    }

    @Test
    public void everyRoutedSkinDrawsRoundAndSquareInteractiveAndAmbient() throws Exception {
        // Seven ids, two shapes and two modes give 28 frames, and every shape gets its own engine.
        for (String skin : new String[] {"-1", "0", "1", "2", "3", "4", "5"}) {
            for (boolean round : new boolean[] {true, false}) {
                start(round);
                sendSkin(skin);
                for (boolean ambient : new boolean[] {false, true}) {
                    engine.onAmbientModeChanged(ambient);
                    int size = round ? 320 : 280;
                    Bitmap frame = draw(size);
                    String what = "skin " + skin + (round ? " round" : " square") + (ambient ? " ambient" : "");
                    // A new ARGB_8888 bitmap starts fully transparent, so an opaque pixel near the
                    // bottom centre shows the skin painted its background there.
                    assertTrue(what + " background", Color.alpha(frame.getPixel(size / 2, size - 3)) == 255);
                    // More than one colour among the sampled pixels means something was drawn over
                    // the background.
                    assertTrue(what + " draws over its background", colours(frame) > 1);
                }
                // Destroyed here and set to null, so the next start builds a new engine and
                // tearDown skips this one.
                engine.onDestroy();
                engine = null;
            }
        }
    }

    @Test
    public void unknownSkinIdFallsBackToAquaBrazil() throws Exception {
        // The factory is checked directly first, and then again through the engine's own drawing.
        assertTrue(ClockFactory.createClock("99") instanceof AquaBrazilClock);
        start(false);
        sendSkin("99");
        assertEquals(Color.parseColor("#1E8C93"), draw(280).getPixel(5, 5));
    }

    @Test
    public void batteryLevelsOfWatchAndPhoneReachTheClocks() throws Exception {
        // A level of 30 on a scale of 200 is 15 percent. The broadcast is sticky, so a receiver
        // registered during start still gets it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        start(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, Clock.sCurrentBatteryLevel);

        DataMap battery = new DataMap();
        // The phone's level arrives as a string in the configuration and reaches the clock as the
        // int 64.
        battery.putString("smartphone-battery", "64");
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(new GoogleApiClient.Builder(app).build(), battery);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(64, Clock.sMobileBatteryLevel);
    }

    @Test
    public void filterNoneMutesAnalogAndDigitalSkins() throws Exception {
        start(true);
        for (String skin : new String[] {"0", "1"}) {
            sendSkin(skin);
            // NONE must set mMute on the current clock, and ALL must clear it again, for skins "0"
            // and "1" in turn.
            engine.onInterruptionFilterChanged(NotificationManager.INTERRUPTION_FILTER_NONE);
            assertTrue("skin " + skin, muted());
            engine.onInterruptionFilterChanged(NotificationManager.INTERRUPTION_FILTER_ALL);
            assertTrue("skin " + skin, !muted());
        }
    }

    @Test
    public void surferSkyFollowsTheTimeOfDay() throws Exception {
        start(true);
        sendSkin("1");
        // skyAt fixes Joda's clock to that time today; 10:00 should match surfer_start_color_2 and
        // 23:00 surfer_start_color_5.
        int morning = skyAt(10, 0);
        assertNear(app.getColor(R.color.surfer_start_color_2), morning);
        assertNear(app.getColor(R.color.surfer_start_color_5), skyAt(23, 0));
        int dawn = skyAt(7, 15);
        assertNotEquals(morning, dawn);
        // At 7:15 the top pixel matches neither the morning colour nor surfer_start_color_1.
        assertNotEquals(app.getColor(R.color.surfer_start_color_1), dawn);

        // On this day Santiago's clocks skip from midnight to one o'clock.
        DateTimeZone santiago = DateTimeZone.forID("America/Santiago");
        DateTimeZone.setDefault(santiago);
        // With the time fixed at noon on that day, skyAt's new DateTime() lands on the same date
        // in Santiago before it moves to 10:00.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 9, 6, 12, 0, santiago).getMillis());
        assertNear(app.getColor(R.color.surfer_start_color_2), skyAt(10, 0));
    }

    @Test
    public void sunByDayAndMoonByNightFollowTheirOrbit() {
        CelestialBody body = new CelestialBody();
        // A DateTime built without a zone uses the default zone. At 11:30 the body is halfway
        // along its orbit, at full size and rotated 30 degrees.
        body.updateInfoCurrentCelestialBody(app, new DateTime(2026, 6, 1, 11, 30));
        assertEquals(0.5f, body.getOrbitPercentage(), 0.001f);
        assertEquals(1.0f, body.getProportionImageSize(), 0.001f);
        assertEquals(30f, body.getRotationAngle(), 0.1f);
        // A pixel from the daytime image, compared below with the pixel from the night image.
        int sun = ((BitmapDrawable) body.getImage()).getBitmap().getPixel(20, 20);

        body.updateInfoCurrentCelestialBody(app, new DateTime(2026, 6, 1, 21, 0));
        assertEquals(0.25f, body.getOrbitPercentage(), 0.01f);
        assertNotEquals(sun, ((BitmapDrawable) body.getImage()).getBitmap().getPixel(20, 20));

        body.updateInfoCurrentCelestialBody(app, new DateTime(2026, 6, 1, 2, 30));
        // At 2:30 the night body is three quarters along its orbit and drawn at 0.75 of its size.
        assertEquals(0.75f, body.getOrbitPercentage(), 0.01f);
        assertEquals(0.75f, body.getProportionImageSize(), 0.01f);

        // A body first updated where one period meets the next still gets its image.
        for (DateTime boundary : new DateTime[] {new DateTime(2026, 6, 1, 18, 0),
                new DateTime(2026, 6, 1, 23, 59, 59), new DateTime(2026, 6, 1, 4, 59, 59)}) {
            CelestialBody first = new CelestialBody();
            first.updateInfoCurrentCelestialBody(app, boundary);
            assertNotNull(boundary.toString(), first.getImage());
        }
    }

    @Test
    public void orbitCurveRunsFromItsStartToItsEnd() {
        PointF start = new PointF(57f, 80f);
        PointF end = new PointF(262f, 80f);
        // Four control points run through calculateQuad, which gives 1001 points. The first point
        // equals start exactly, and the last is within 0.001 of end.
        List<PointF> points = new DeCasteljauAlgorithm(start, new PointF(135f, -8f), new PointF(230f, 35f), end)
                .calculateQuad();
        assertEquals(1001, points.size());
        assertEquals(start.x, points.get(0).x, 0f);
        assertEquals(start.y, points.get(0).y, 0f);
        assertEquals(end.x, points.get(1000).x, 0.001f);
        assertEquals(end.y, points.get(1000).y, 0.001f);
        // In canvas coordinates y grows downward, so a smaller y at the middle point means the
        // curve rises above its ends.
        assertTrue(points.get(500).y < start.y);
    }

    @Test
    public void footballSquareBatteryFillsItsEdgesInTurn() throws Exception {
        int yellow = app.getColor(R.color.football_battery);
        start(false);
        sendSkin("5");

        // At 70 the yellow reaches the right edge, the bottom and the lower left at y 250. It does
        // not reach the left at y 150 or the top at x 60.
        Clock.sCurrentBatteryLevel = 70;
        Bitmap frame = draw(280);
        assertEquals(yellow, frame.getPixel(275, 140));
        assertEquals(yellow, frame.getPixel(140, 275));
        assertEquals(yellow, frame.getPixel(5, 250));
        assertNotEquals(yellow, frame.getPixel(5, 150));
        assertNotEquals(yellow, frame.getPixel(60, 5));

        // At 10 a stretch of the top edge at x 200 is yellow, but the right edge is not.
        Clock.sCurrentBatteryLevel = 10;
        frame = draw(280);
        assertEquals(yellow, frame.getPixel(200, 5));
        assertNotEquals(yellow, frame.getPixel(275, 140));
    }

    @Test
    public void copacabanaAndPortinariKeepTheirHandsAndCanvasFromFrameToFrame() {
        Time time = new Time();
        // Time.set takes second, minute, hour, day, zero-based month and year, which gives 3:03:00
        // on 1 January 2026.
        time.set(0, 3, 3, 1, 0, 2026);
        for (AnalogClock clock : new AnalogClock[] {new CopacabanaClock(), new PortinariClock()}) {
            clock.onCreate(app);
            clock.onApplyWindowInsets(app, true);
            // The reference pixel comes from each skin's hours drawable and must appear at (205,
            // 161) in both frames. This shows the second draw still places the hand the same way.
            int hand = ((BitmapDrawable) app.getDrawable(clock instanceof CopacabanaClock
                    ? R.drawable.copacabana_hours : R.drawable.portinari_hours)).getBitmap().getPixel(4, 100);
            for (int frame = 0; frame < 2; frame++) {
                Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
                clock.onDraw(new Canvas(bitmap), new Rect(0, 0, 320, 320), false, time);
                assertEquals(clock + " hour hand at 3:03, frame " + frame, hand, bitmap.getPixel(205, 161));
            }
            Clock.sClockIsAmbientMode = true;
            Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
            int saves = canvas.getSaveCount();
            clock.onDraw(canvas, new Rect(0, 0, 320, 320), true, time);
            // An ambient draw must leave the save count as it found it, with every save matched by
            // a restore.
            assertEquals(clock + " ambient", saves, canvas.getSaveCount());
            Clock.sClockIsAmbientMode = false;
        }

        CopacabanaClock copacabana = new CopacabanaClock();
        copacabana.onCreate(app);
        copacabana.onApplyWindowInsets(app, false);
        Clock.sCurrentBatteryLevel = 70;
        Bitmap square = Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888);
        copacabana.onDraw(new Canvas(square), new Rect(0, 0, 280, 280), false, time);
        // At 70 percent, square Copacabana fills the lower left edge with this grey but not the
        // edge at y 150, the same points as Football's yellow.
        int fill = Color.parseColor("#5E5A5B");
        assertEquals(fill, square.getPixel(5, 250));
        assertNotEquals(fill, square.getPixel(5, 150));
    }

    private void start(boolean round) throws Exception {
        // Every start builds a new service, so each engine's state begins empty.
        LGWatchFaceService service = Robolectric.buildService(LGWatchFaceService.class).create().get();
        engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        engine.onVisibilityChanged(true);
        // Runs the work the engine posted during creation before the test sends or draws anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendSkin(String skinId) throws Exception {
        DataMap skin = new DataMap();
        skin.putString("SKIN_ID", skinId);
        // Writes through the in-process configuration, just as the phone's merge does; idling the
        // looper then delivers the change to the engine.
        LGWatchFaceUtil.overwriteKeysInConfigDataMap(new GoogleApiClient.Builder(app).build(), skin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap draw(int size) {
        Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(frame), new Rect(0, 0, size, size));
        return frame;
    }

    private int skyAt(int hour, int minute) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime().withTime(hour, minute, 0, 0).getMillis());
        // Forcing alpha to 0xFF compares only the colour, so the value lines up with the opaque
        // resource colours.
        return draw(320).getPixel(2, 2) | 0xFF000000;
    }

    /** The sky's top pixel lies a few steps into its gradient. */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 cover blue, green and red, each allowed to be 3 away; alpha is
        // skipped. For example, 0xFF336699 against 0xFF35659A passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 3);
        }
    }

    private boolean muted() throws Exception {
        // Reads the engine's private mClock and Clock's private mMute by reflection; renaming
        // either field makes getDeclaredField throw.
        Field clockField = engine.getClass().getDeclaredField("mClock");
        clockField.setAccessible(true);
        Field mute = Clock.class.getDeclaredField("mMute");
        mute.setAccessible(true);
        return mute.getBoolean(clockField.get(engine));
    }

    /**
     * Right and bottom are exclusive, and each pixel must match the colour exactly, alpha
     * included.
     */
    private static int countColor(Bitmap frame, int color, int left, int top, int right, int bottom) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                count += frame.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    private static int colours(Bitmap frame) {
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Samples every fourth pixel on both axes, so a 320 frame gives 6400 samples.
        for (int x = 0; x < frame.getWidth(); x += 4) {
            for (int y = 0; y < frame.getHeight(); y += 4) {
                seen.add(frame.getPixel(x, y));
            }
        }
        return seen.size();
    }
}
