/*
 * Hosts a preference screen loaded from R.xml.prefs and manages slide transitions and the stored
 * watch name. Tapping the HOME preference copies "WATCH_NAME" into "WATCH_NAME_BACKUP", clears it
 * and opens HomeActivity. On return, onResume restores the backup if the name is still empty, so
 * leaving the picker without choosing keeps the previous watch. isBackPressed is set by back or up
 * and picks the transition onPause plays. The terms preference opens the library's terms screen
 * with the current Flurry flag.
 */
package com.lge.wear.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.MenuItem;

import br.ufc.great.termsandconditionslib.activities.TermsAndConditionsActivity;

import com.lge.wear.app.util.SharedPreferencesUtil;

public final class SettingsActivity extends Activity {

    /**
     * Stays false until back or up is used and is never reset, so it only selects the exit
     * animation.
     */
    private boolean isBackPressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        getActionBar().setDisplayHomeAsUpEnabled(true);
	}

    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause also runs when another activity, such as HomeActivity, opens on top. Then the
        // flag is false and the forward slide plays instead of the exit slide.
        if (isBackPressed) {
            overridePendingTransition(R.anim.animation_keep_screen, R.anim.animation_to_right);
        }
        else {
            overridePendingTransition(R.anim.animation_to_left, R.anim.animation_keep_screen);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: the name is "A", HOME is tapped (backup becomes "A", name becomes ""), and the
        // user comes back without choosing. Here the name reads "", so "A" is written back. A
        // stored name that is not empty is left untouched.
        if (SharedPreferencesUtil.getPreferences(this).getStringValue("WATCH_NAME").equals("")) {
            SharedPreferencesUtil.getPreferences(this).putStringValue("WATCH_NAME",
                    SharedPreferencesUtil.getPreferences(this).getStringValue("WATCH_NAME_BACKUP"));
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e("SETTINGS", "onOptionsItemSelected: item - " + item.getItemId());
        // Up from the action bar is handled like back: it sets the flag so onPause plays the exit
        // slide, then finishes.
        if (item.getItemId() == android.R.id.home) {
            isBackPressed = true;
            finish();
        }

		return false;
	}

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Must match a preference key declared in R.xml.prefs, or findPreference returns null and
         * the listener call throws.
         */
        private final static String KEY_HOME = "HOME";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.prefs);
            Preference homePrefs = findPreference(KEY_HOME);
            homePrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // The backup is written before the name is cleared, so the old value survives
                    // until onResume restores it.
                    SharedPreferencesUtil.getPreferences(getActivity()).putStringValue("WATCH_NAME_BACKUP", SharedPreferencesUtil.getPreferences(getActivity()).getStringValue("WATCH_NAME"));
                    SharedPreferencesUtil.getPreferences(getActivity()).putStringValue("WATCH_NAME", "");
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    startActivity(intent);
                    return true;
                }
            });

            // The terms preference is looked up by the text of the terms_and_conditions string
            // resource used as its key.
            Preference terms = findPreference(getString(R.string.terms_and_conditions));
            terms.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);

                    // The terms screen is told the terms were already accepted and receives the
                    // app name for display.
                    intent.putExtra("already_accepted", true);
                    intent.putExtra("app", getString(R.string.app_name));
                    // Passes the "FLURRY" preference that the rest of the app reads.
                    boolean flurryEnable = SharedPreferencesUtil.getPreferences(getActivity()).getBooleanValue("FLURRY");
                    intent.putExtra("FLURRY", flurryEnable);

                    startActivity(intent);

                    return true;
                }
            });

        }

        /**
         * The two preferences above use their own anonymous listeners. Returning false here
         * rejects any change routed to this method, so the new value is not saved.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            Log.e("SETTINGS", "onPreferenceChange: preference - " + preference.getKey());
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            Log.e("SETTINGS", "onPreferenceClick: preference - " + preference.getKey());
            return false;
        }
    }

}
