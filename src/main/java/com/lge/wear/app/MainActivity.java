/*
 * Shows the skin grid for the chosen watch and keeps the wearable Data API connection open while
 * visible. onCreate builds the skin list from two string arrays and reads the watch name from the
 * launching intent. With a name it saves it and fills the grid; without one it starts
 * HomeActivity. onStart connects the GoogleApiClient held by GoogleApiController and registers
 * this activity as a data listener, and onStop removes the listener before disconnecting. The
 * connection and data callbacks only log. The options menu opens SettingsActivity or an external
 * store page.
 */
package com.lge.wear.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;
import com.lge.wear.app.adapter.SkinAdapter;
import com.lge.wear.app.controller.GoogleApiController;
import com.lge.wear.app.model.Skin;
import com.lge.wear.app.util.CheckForUpdate;
import com.lge.wear.app.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public final class MainActivity extends Activity implements DataApi.DataListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private CheckForUpdate mCheckForUpdate;

    /**
     * Static, so the handle fetched by the first instance is reused by later ones. It is filled
     * lazily by getSharedPreferences below.
     */
    private static SharedPreferences sPrefs;

    private static final String TAG = "MainActivity";

    private List<Skin> mSkins;

    private GoogleApiController mGoogleApiController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        setContentView(R.layout.activity_main);
        mCheckForUpdate = new CheckForUpdate(this);
        mGoogleApiController = GoogleApiController.getInstance(this);
        // Must run before checkWatchPreferences, because storeWatchId writes through this field.
        sPrefs = getSharedPreferences();

        addSkins();

        Intent intent = getIntent();
        String watchName = intent.getStringExtra("WATCH_NAME");

        checkWatchPreferences(watchName);

        this.setTitle(getString(R.string.app_name) + " (" + watchName + ")");
    }

    private void addSkins(){
        mSkins = new ArrayList<>();
        String skinsName[] = this.getResources().getStringArray(R.array.skins_name);
        String skinsDesc[] = this.getResources().getStringArray(R.array.skins_desc);
        // The bound is skinsDesc.length, so skins_name needs at least as many entries or indexing
        // throws. Each Skin receives its array position as its first argument, e.g. 0, 1, 2 for
        // three descriptions.
        for (int i = 0 ; i < skinsDesc.length; i++){
            mSkins.add(new Skin(i,skinsName[i], skinsDesc[i], 1));
        }
    }

    /**
     * A null or empty name does not finish this activity, so it stays in the back stack beneath
     * the HomeActivity it starts.
     */
    public void checkWatchPreferences(String watchStored) {
        if(watchStored != null && !watchStored.isEmpty()) {

            storeWatchId(watchStored);

            showSkins(watchStored);

        } else {
            callHomeActivity();
        }
    }

    public void callHomeActivity() {
        Intent goToHome = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(goToHome);
    }

    /**
     * Saves under the same key and package-named file that HomeActivity reads on startup, so the
     * next launch goes straight here. apply() writes asynchronously.
     */
    private void storeWatchId(String watchStored) {
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString("WATCH_NAME", watchStored);
        editor.apply();
    }

    /**
     * Fills the static field from the package-named file only on the first call and returns the
     * cached one afterwards.
     */
    private SharedPreferences getSharedPreferences() {
        if (sPrefs == null) {
            sPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        }

        return sPrefs;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The update check runs on both start and stop.
        mCheckForUpdate.checkUpdate();

        // connect() returns before the connection completes, and the result arrives later through
        // onConnected or onConnectionFailed. The listener is added to the same client right after.
        mGoogleApiController.getGoogleApi().connect();
        Wearable.DataApi.addListener(mGoogleApiController.getGoogleApi(), this);
        Log.d("MainActivity onStart", ">> GoogleAPI: after connect -- Handheld");

        if (SharedPreferencesUtil.getPreferences(getApplicationContext()).getBooleanValue("FLURRY")) {
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        }
    }

    @Override
    protected void onStop() {
        // The listener is removed before disconnect, mirroring onStart in reverse.
        Wearable.DataApi.removeListener(mGoogleApiController.getGoogleApi(), this);
        mGoogleApiController.getGoogleApi().disconnect();

        mCheckForUpdate.checkUpdate();
        Log.d("MainActivity onStop", "mGoogleApiClient after disconnect -- Handheld");

        super.onStop();

        if (SharedPreferencesUtil.getPreferences(getApplicationContext()).getBooleanValue("FLURRY")) {
            FlurryAgent.onEndSession(this);
        }
    }

    private void showSkins(String watchStored) {
        GridView gridview = (GridView) findViewById(R.id.gv_skin);

        gridview.setAdapter(new SkinAdapter(this, mSkins, watchStored));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean done;
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.animation_to_left, R.anim.animation_keep_screen);

            done = true;
        }
        else {
            Uri uriUrl = Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            launchBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launchBrowser);

            done = super.onOptionsItemSelected(item);
        }

        return done;
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, ">> GoogleAPI: onConnected");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, ">> GoogleAPI: onConnectionFailed > Error Code:" + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended: " + cause);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // Only the buffer's status message is logged, and the events themselves are not read.
        Log.d(TAG, "onDataChanged: " + dataEventBuffer.getStatus().getStatusMessage());

    }

}
