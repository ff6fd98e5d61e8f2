// Stand-in for Google Play services sign-in (not rebuilt): only what the app calls. See README.md.
package com.google.android.gms.common.api;

/** A result that is already there: the callback gets it at once. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back before returning, on the caller's thread, where the real one delivers on the
        // main thread.
        callback.onResult(result);
    }
}
