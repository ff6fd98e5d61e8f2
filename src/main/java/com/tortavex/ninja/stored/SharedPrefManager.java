/*
 * Keeps the signed-in Google user in the private preferences file myloginapp. userLogin saves the
 * id, name and picture URL, check_logout sets the login flag, and the getters read these back,
 * null when unset. getInstance replaces the stored context on every call, and prefs reads the file
 * through whichever context came last. Writes use apply, which updates the in-memory values at
 * once and writes to disk later.
 */
package com.tortavex.ninja.stored;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in Google user: id, name and picture saved at sign-in, and whether the user is signed
 * in (1) or signed out (0).
 */
public class SharedPrefManager {
    private static SharedPrefManager mInstance;
    private static Context mCtx;

    private static final String SHARED_PREF_NAME = "myloginapp";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERPIC = "userpic";
    /**
     * Login flag key: 1 means signed in; any other value, or none, means signed out.
     */
    private static final String KEY_LOGIN = "login";

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager();
        }
        mCtx = context;
        return mInstance;
    }

    private SharedPreferences prefs() {
        return mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void userLogin(String id, String username, String userpic) {
        prefs().edit()
                .putString(KEY_USER_ID, id)
                .putString(KEY_USERNAME, username)
                .putString(KEY_USERPIC, userpic)
                .apply();
    }

    public void check_logout(int login) {
        prefs().edit().putInt(KEY_LOGIN, login).apply();
    }

    public boolean isLoggedIn() {
        // Defaults to 0, so a fresh install counts as signed out.
        return prefs().getInt(KEY_LOGIN, 0) == 1;
    }

    public String getUserid() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public String getUsername() {
        return prefs().getString(KEY_USERNAME, null);
    }

    public String getUserpic() {
        return prefs().getString(KEY_USERPIC, null);
    }
}
