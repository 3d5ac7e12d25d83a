/*
 * Robolectric tests that drive the phone's watch picker, skin grid and settings screens through
 * clicks. They then check the intents started, the package-named preferences file, the grid's
 * cells and the FlurryAgent log lines. Each test begins with WearTestSupport.reset() and reads the
 * same preferences file the app writes, so values can be seeded or checked directly. The helpers
 * at the end open a grid for a watch name, read a cell's thumbnail resource, finish an animation,
 * click a settings preference and collect the Flurry log.
 */
package com.lge.wear.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import br.ufc.great.termsandconditionslib.activities.TermsAndConditionsActivity;

import com.lge.wear.app.service.CheckBatteryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The phone's screens as a user goes through them from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        WearTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The file named after the package, the one SharedPreferencesUtil opens, so seeded values
        // reach the screens.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void pickerOpensSkinGridWithTappedWatchAndIsSkippedOnceAWatchIsStored() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping the round watch's tile must start MainActivity with that name and finish the
        // picker.
        home.findViewById(R.id.ll_watch_r).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G Watch R", next.getStringExtra("WATCH_NAME"));
        assertTrue(home.isFinishing());

        // Starting the grid with the picker's intent stores the name, so a second picker finishes
        // at once and forwards the stored name.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals("G Watch R", shadowOf(again).getNextStartedActivity().getStringExtra("WATCH_NAME"));
    }

    @Test
    public void skinGridWithoutWatchNameOpensPicker() {
        // A null and an empty name both count as no watch: each sends the user back to the picker
        // and stores nothing.
        for (String watchName : new String[] {null, ""}) {
            MainActivity main = WearTestSupport.startPicker(watchName).get();
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("", prefs.getString("WATCH_NAME", ""));
    }

    @Test
    public void skinGridShowsEverySkinWithTheThumbnailOfTheWatchShape() {
        GridView grid = startGrid("G Watch");
        // Six cells, one per skin other than the lock skin; position 2 is Biker, matching its id.
        assertEquals(6, grid.getAdapter().getCount());
        View cell = grid.getChildAt(2);
        assertEquals("Biker", ((TextView) cell.findViewById(R.id.tv_skin_name)).getText().toString());
        // The square watch's name gives the square thumbnail, and the round watch's name the round
        // one.
        assertEquals(R.drawable.biker_bg_square, thumbnailOf(cell, 2));

        grid = startGrid("G Watch R");
        assertEquals(R.drawable.biker_bg_round, thumbnailOf(grid.getChildAt(2), 2));
    }

    @Test
    public void infoPopupSlidesUpAndDown() {
        GridView grid = startGrid("G Watch");
        View cell = grid.getChildAt(1);
        View info = cell.findViewById(R.id.ll_grid_info);
        View popup = cell.findViewById(R.id.ll_grid_popup);
        assertEquals(View.GONE, popup.getVisibility());

        // The info tap shows the popup and hides the info row as INVISIBLE, which keeps its space;
        // position 1's popup names Surfer.
        info.performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(View.INVISIBLE, info.getVisibility());
        assertEquals("Surfer", ((TextView) cell.findViewById(R.id.tv_skin_name_popup)).getText().toString());

        popup.performClick();
        // Closing is animated, so the popup is gone only after the animation has been played to
        // its end.
        runAnimation(popup);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());

        // Each redraw inflates new cells; the popups that an info tap closes are theirs alone.
        for (int redraw = 0; redraw < 3; redraw++) {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            // Laying out again after notifyDataSetChanged makes the grid request its cells anew.
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        }
        // Read by reflection: the list must hold as many popups as there are visible cells, not
        // one more per redraw.
        assertEquals(grid.getChildCount(), ((List<?>) ReflectionHelpers.getField(grid.getAdapter(), "mPopupList")).size());
    }

    @Test
    public void currentSkinIsRaised() {
        // commit() writes synchronously, so the grid sees skin 2 as current when it starts.
        prefs.edit().putString("SKIN_ID", "2").commit();
        GridView grid = startGrid("G Watch");
        // The current skin's cell has elevation 10 and the other cells 0.
        assertEquals(10f, grid.getChildAt(2).getElevation(), 0f);
        assertEquals(0f, grid.getChildAt(1).getElevation(), 0f);
    }

    @Test
    public void okAppliesSkinAndRestartsBatteryMonitorOnlyForSkinsShowingThePhoneBattery() {
        GridView grid = startGrid("G Watch");
        View biker = grid.getChildAt(2);
        // The positive button stores the id and raises the cell; for Biker it also starts
        // CheckBatteryService.
        WearTestSupport.confirm(biker, 2, AlertDialog.BUTTON_POSITIVE);
        assertEquals("2", prefs.getString("SKIN_ID", null));
        assertEquals(10f, biker.getElevation(), 0f);
        assertEquals(CheckBatteryService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        View surfer = grid.getChildAt(1);
        // Surfer takes over: it is raised, Biker drops to 0, and no service start follows because
        // Surfer does not show the phone battery.
        WearTestSupport.confirm(surfer, 1, AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", prefs.getString("SKIN_ID", null));
        assertEquals(10f, surfer.getElevation(), 0f);
        assertEquals(0f, biker.getElevation(), 0f);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cancelChangesNothing() {
        View aqua = startGrid("G Watch").getChildAt(0);
        // The negative button leaves the preference unset, the cell flat and no service started.
        WearTestSupport.confirm(aqua, 0, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("SKIN_ID"));
        assertEquals(0f, aqua.getElevation(), 0f);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void changeWatchClearsTheNameAndRestoresItWhenNoWatchIsPicked() {
        prefs.edit().putString("WATCH_NAME", "G Watch").commit();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The preference keyed HOME clears the stored name and opens the picker.
        click(settings.get(), "HOME");

        assertEquals("", prefs.getString("WATCH_NAME", null));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());

        // Coming back to the settings without picking a watch restores the previous name.
        settings.pause().resume();
        assertEquals("G Watch", prefs.getString("WATCH_NAME", null));
    }

    @Test
    public void termsOpenTheTermsScreenWithItsExtras() {
        prefs.edit().putBoolean("FLURRY", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, settings.getString(R.string.terms_and_conditions));

        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(settings.getString(R.string.app_name), terms.getStringExtra("app"));
        assertTrue(terms.getBooleanExtra("already_accepted", false));
        assertTrue(terms.getBooleanExtra("FLURRY", false));
    }

    @Test
    public void menuOpensSettingsOrTheStorePage() {
        MainActivity main = WearTestSupport.startPicker("G Watch").get();

        // The settings item opens SettingsActivity, and the more-apps item opens the developer's
        // store page with ACTION_VIEW.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void analyticsAreLoggedWhileFlurryPreferenceIsTrue() {
        prefs.edit().putBoolean("FLURRY", true).commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.ll_watch).performClick();
        // Stopping the picker ends its Flurry session, which produces the session end line.
        home.stop();
        // The grid's session then starts, and confirming Surfer logs its skin id as 1.
        WearTestSupport.confirm(startGrid("G Watch").getChildAt(1), 1, AlertDialog.BUTTON_POSITIVE);

        List<String> logged = flurryLog();
        assertTrue(logged.toString(), logged.contains("session start: HomeActivity"));
        assertTrue(logged.toString(), logged.contains("session end: HomeActivity"));
        assertTrue(logged.toString(), logged.contains("event watch_type_click {watch_type_id=G Watch}"));
        assertTrue(logged.toString(), logged.contains("session start: MainActivity"));
        assertTrue(logged.toString(), logged.contains("event watch_skin_click {watch_skin_id=1}"));
    }

    @Test
    public void nothingIsLoggedWhileFlurryPreferenceIsFalse() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.ll_watch).performClick();
        home.stop();
        WearTestSupport.confirm(startGrid("G Watch").getChildAt(1), 1, AlertDialog.BUTTON_POSITIVE);

        // With FLURRY never stored, not one FlurryAgent line is captured.
        assertEquals(new ArrayList<String>(), flurryLog());
    }

    private GridView startGrid(String watchName) {
        return (GridView) WearTestSupport.startPicker(watchName).get().findViewById(R.id.gv_skin);
    }

    /** The skin's image carries the skin id as its view id. */
    private static int thumbnailOf(View cell, int skinId) {
        ImageView image = (ImageView) cell.findViewById(skinId);
        // Robolectric records the resource id each drawable was loaded from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Plays the view's animation to its end, as frames drawn one second apart would. */
    private static void runAnimation(View view) {
        Animation animation = view.getAnimation();
        long start = AnimationUtils.currentAnimationTimeMillis();
        // The first call fixes the start time. The second, one second later, ends any animation no
        // longer than that and fires its end listener.
        animation.getTransformation(start, new Transformation());
        animation.getTransformation(start + 1000, new Transformation());
    }

    private static void click(android.app.Activity settings, String key) {
        // Runs pending fragment transactions so the preference fragment exists before the lookup.
        settings.getFragmentManager().executePendingTransactions();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        Preference preference = fragment.findPreference(key);
        // Calls the listener directly, as a tap on that row would.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    private static List<String> flurryLog() {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps the Log calls tagged FlurryAgent; only their messages are compared.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
