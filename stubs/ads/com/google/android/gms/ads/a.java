// Stand-in for the ad service's SDK (not served): an ad listener. It fetches nothing.
package com.google.android.gms.ads;

public class a {
    /** The ad has loaded. */
    public void a() {
    }

    /** The ad failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** The ad was closed. */
    public void c() {
    }
}
