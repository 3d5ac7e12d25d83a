/*
 * Lets the user pick a watch model and hands that choice to MainActivity. If a non-empty name is
 * already stored under "WATCH_NAME" in the package-named preferences file, onCreate skips the
 * picker. callMainsActivity is the single exit: it passes the name as an extra, logs a Flurry
 * event if enabled, starts MainActivity with a slide and finishes this activity. Flurry sessions
 * open in onStart and close in onStop only while the "FLURRY" flag is true.
 */
package com.lge.wear.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.lge.wear.app.application.MainApplication;
import com.lge.wear.app.model.FlurryMessage;
import com.lge.wear.app.util.SharedPreferencesUtil;

public final class HomeActivity extends Activity {

	private String[] mWatches;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getActionBar().setDisplayHomeAsUpEnabled(false);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		Log.e("HomeActivity", "onCreate");

		checkWatchPreferences();

		mWatches = getResources().getStringArray(R.array.watchs_array);

		setTitle(getString(R.string.home_title));


	}

	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.animation_keep_screen, R.anim.animation_to_right);
	}

	public void checkWatchPreferences() {
		SharedPreferences sPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

		String watchType = sPrefs.getString("WATCH_NAME", "");

		// The key defaults to the empty string when absent, which keeps the user on the picker.
		if(watchType != null && !watchType.isEmpty()) {
			callMainsActivity(watchType);
		}
	}

	/**
	 * Each watch view maps by id to a fixed index of watchs_array, so the array order must match
	 * the three layouts. A view matching none passes "", which MainActivity treats as no watch and
	 * opens the picker again.
	 */
	public void onWatchClick(View v){
		String watchName = "";
		if (v.getId() == R.id.ll_watch_urbane) {
			watchName = mWatches[0];
		}
		else if (v.getId() == R.id.ll_watch_r) {
			watchName = mWatches[1];
		}
		else if (v.getId() == R.id.ll_watch) {
			watchName = mWatches[2];
		}

		callMainsActivity(watchName);
	}

	public void callMainsActivity(String watchName){
		Intent intent = new Intent(HomeActivity.this, MainActivity.class);
		intent.putExtra("WATCH_NAME", watchName);
		// CLEAR_TOP closes any activities above an existing MainActivity in the task, so a second
		// copy is not stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		if (SharedPreferencesUtil.getPreferences(getApplicationContext()).getBooleanValue("FLURRY")) {
			FlurryMessage message = new FlurryMessage();
			message.setMessageValue(watchName);
			message.setMessageKey("watch_type_id");
			message.setMessageEvent("watch_type_click");
			MainApplication.sendClickToFlurry(this, message);
		}

		startActivity(intent);
		overridePendingTransition(R.anim.animation_to_left, R.anim.animation_keep_screen);

		// Finishing removes the picker from the back stack, so back from MainActivity does not
		// return here.
		this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (SharedPreferencesUtil.getPreferences(getApplicationContext()).getBooleanValue("FLURRY")) {
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (SharedPreferencesUtil.getPreferences(getApplicationContext()).getBooleanValue("FLURRY")) {
			FlurryAgent.onEndSession(this);
		}
	}
	
}
