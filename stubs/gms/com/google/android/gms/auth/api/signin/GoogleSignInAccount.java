// Stand-in for Google Play services sign-in (not rebuilt): only what the app calls. See README.md.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * This stub holds only id, display name and photo; the real account also carries email and tokens.
 */
public class GoogleSignInAccount {
    /** The result Intent's extras that the account picker hands back. */
    public static final String EXTRA_ID = "id", EXTRA_DISPLAY_NAME = "displayName", EXTRA_PHOTO_URL = "photoUrl";

    private final String id, displayName, photoUrl;

    GoogleSignInAccount(String id, String displayName, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
