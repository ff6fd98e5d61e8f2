/*
 * Keeps the pick-up latitude and longitude as strings in the preferences file mylocation. locator
 * writes both in one edit. The getters return "" rather than null when nothing is stored, so an
 * order sent without a location carries empty fields.
 */
package com.tortavex.ninja.stored;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pick-up location found by locator; "" while none is stored.
 */
public class SharedPreflocation {
    private static SharedPreflocation mInstance;
    private static Context mCtx;

    private static final String SHARED_PREF_NAME = "mylocation";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    public static synchronized SharedPreflocation getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreflocation();
        }
        mCtx = context;
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLocation(String latitude, String longitude) {
        prefs().edit().putString(KEY_LATITUDE, latitude).putString(KEY_LONGITUDE, longitude).apply();
    }

    public String getKeyLatitude() {
        return prefs().getString(KEY_LATITUDE, "");
    }

    public String getlangitude() {
        return prefs().getString(KEY_LONGITUDE, "");
    }

    public void CLEARALL() {
        // After this, both getters return "" again until locator stores a new position.
        prefs().edit().clear().apply();
    }
}
