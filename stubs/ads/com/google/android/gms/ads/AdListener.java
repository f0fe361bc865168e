// Stand-in for the ad service's SDK (not served): an ad listener. It fetches nothing.
package com.google.android.gms.ads;

public class AdListener {
    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad failed to load, with an error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
