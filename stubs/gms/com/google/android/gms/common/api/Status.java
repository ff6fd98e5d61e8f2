// Stand-in for Google Play services sign-in (not rebuilt): only what the app calls. See README.md.
package com.google.android.gms.common.api;

/**
 * Empty in this stub; the real Status holds a status code.
 */
public class Status {
}
