// Stand-in for Google Play services sign-in (not rebuilt): only what the app calls. See README.md.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    /**
     * A plain Object in this stub, where the real constant is a typed Api for sign-in options.
     */
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
