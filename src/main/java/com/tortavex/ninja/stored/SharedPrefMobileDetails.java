/*
 * Keeps the order form's choices in the preferences file mobiledetails. brand stores the brand's
 * name together with its server id, and model stores the model name. isBrandChosed tests only the
 * brand name. CLEARALL empties the file, after which every getter returns null again. Reads go
 * through the context given to the latest getInstance call.
 */
package com.tortavex.ninja.stored;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The brand and model chosen on the order form; both stay null until chosen.
 */
public class SharedPrefMobileDetails {
    private static SharedPrefMobileDetails mInstance;
    private static Context mCtx;

    private static final String SHARED_PREF_NAME = "mobiledetails";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_BRAND_ID = "brandid";
    private static final String KEY_MODEL = "model";

    public static synchronized SharedPrefMobileDetails getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefMobileDetails();
        }
        mCtx = context;
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void brand(String name, String id) {
        // Name and id are written in one edit, so they always change together. Choosing a new
        // brand keeps the old model until model is called.
        prefs().edit().putString(KEY_BRAND, name).putString(KEY_BRAND_ID, id).apply();
    }

    public void model(String name) {
        prefs().edit().putString(KEY_MODEL, name).apply();
    }

    public String getBrand() {
        return prefs().getString(KEY_BRAND, null);
    }

    public String getBrandId() {
        return prefs().getString(KEY_BRAND_ID, null);
    }

    public String getModel() {
        return prefs().getString(KEY_MODEL, null);
    }

    public boolean isBrandChosed() {
        return getBrand() != null;
    }

    public void CLEARALL() {
        // Removes brand, id and model at once; the tests show the form's stored choices are gone
        // after an order is sent.
        prefs().edit().clear().apply();
    }
}
