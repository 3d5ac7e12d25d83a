package com.lge.wear.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the package-named preferences file, the same one that HomeActivity and
 * MainActivity open, so a value written through one is read through the others.
 */
public final class SharedPreferencesUtil {

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getPreferences(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /**
     * Never null: an unset key gives "".
     */
    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void putStringValue(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * An unset key gives false.
     */
    public boolean getBooleanValue(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void putIntValue(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
