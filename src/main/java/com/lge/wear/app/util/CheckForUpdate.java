/*
 * Starts a background thread that downloads the store page, extracts the published version name
 * and compares it with the installed one. A mismatch switches back to the UI thread to show a
 * dialog that can open the page. Network, parsing and package errors end in a log line only.
 */
package com.lge.wear.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.lge.wear.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares the installed version name with the one published on the app's store page and, when
 * they differ, offers to open that page.
 */
public final class CheckForUpdate {

    private static final String TAG = "CheckForUpdate";

    /** Where the store page states the published version name. */
    private static final Pattern PUBLISHED_VERSION =
            Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)\\s*<");

    /**
     * Ten seconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Activity mActivity;

    public CheckForUpdate(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reads the store page off the main thread. When it can't be read nothing is shown and the
     * reason is logged.
     */
    public void checkUpdate() {
        // Resolved before the thread starts; the thread and the dialog share it.
        final String storeUrl = mActivity.getString(R.string.store_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String published = readPublishedVersion(storeUrl);
                    String installed = mActivity.getPackageManager()
                            .getPackageInfo(mActivity.getPackageName(), 0).versionName;
                    // A plain string comparison: any difference, including a published name older
                    // than the installed one, offers the update.
                    if (published.equals(installed)) {
                        Log.d(TAG, "Version " + installed + " is the published one");
                    } else {
                        // Dialogs must be built on the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(storeUrl);
                            }
                        });
                    }
                } catch (IOException | PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "Update check failed: " + e);
                }
            }
        }).start();
    }

    private static String readPublishedVersion(String storeUrl) throws IOException {
        URLConnection connection = new URL(storeUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole stream one token. An empty body gives "", which
            // fails the match below and becomes an IOException.
            String page = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            Matcher matcher = PUBLISHED_VERSION.matcher(page);
            if (!matcher.find()) {
                throw new IOException("no version name on " + storeUrl);
            }
            return matcher.group(1);
        }
    }

    private void showUpdateDialog(final String storeUrl) {
        // The page load can outlast the activity, so no dialog is shown once it is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }
}
