/*
 * Static helpers over SharedPreferences; every call names its preference file and opens it in
 * private mode. Writes go through apply, which updates the in-memory values at once and saves to
 * disk in the background, so a read right after a write sees the new value. Missing keys read as
 * an empty string, 0 or false unless the caller gives a default.
 */
package com.renlenix.duae.qunoot.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtility {

    private static SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setPreference(Context context, String prefsName, String key, String value) {
        getPreferences(context, prefsName).edit().putString(key, value).apply();
    }

    public static void setIntPreference(Context context, String prefsName, String key, int value) {
        getPreferences(context, prefsName).edit().putInt(key, value).apply();
    }

    public static void setBoolPreference(Context context, String prefsName, String key, boolean value) {
        getPreferences(context, prefsName).edit().putBoolean(key, value).apply();
    }

    public static String getPreference(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getString(key, "");
    }

    public static int getIntPreference(Context context, String prefsName, String key) {
        return getPreferences(context, prefsName).getInt(key, 0);
    }

    public static boolean getBoolPreference(Context context, String prefsName, String key) {
        return getBoolPreference(context, prefsName, key, false);
    }

    public static boolean getBoolPreference(Context context, String prefsName, String key, boolean defaultValue) {
        return getPreferences(context, prefsName).getBoolean(key, defaultValue);
    }

    /**
     * Clears every key in the named file only; other preference files are untouched.
     */
    public static void removeAllPreferences(Context context, String prefsName) {
        getPreferences(context, prefsName).edit().clear().apply();
    }
}
