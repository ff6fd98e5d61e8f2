// Stand-in for Google Play services sign-in (not rebuilt): only what the app calls. See README.md.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    /** Nothing here handles this Intent: the account comes back as the result Intent's extras. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Fails when the result carries no account id, as a cancelled picker gives. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(GoogleSignInAccount.EXTRA_ID) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(GoogleSignInAccount.EXTRA_ID),
                data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME),
                data.getStringExtra(GoogleSignInAccount.EXTRA_PHOTO_URL)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        // This stub always succeeds at once with an empty Status, where the real call goes through
        // Play services and can fail.
        return new PendingResult<>(new Status());
    }
}
