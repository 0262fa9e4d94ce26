/*
 * Reads and writes string and int values in one private SharedPreferences file named after the app
 * package, fetched through MyApplication.getInstance() on every call. Any exception is caught:
 * setters then store nothing, and getters return the supplied default, which is "" for strings and
 * 0 for ints when none is given.
 */
package com.bradeto.digipostal.Utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {

    private static SharedPreferences getSharedPreferences() {
        Application application = MyApplication.getInstance();
        return application.getSharedPreferences(application.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(key, value);
            // apply() writes to disk asynchronously, but a later read in the same process already
            // sees the new value.
            editor.apply();
        } catch (Exception e) {

        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        try {
            return getSharedPreferences().getString(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static void setInt(String key, int value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {

        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return getSharedPreferences().getInt(key, defaultValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
