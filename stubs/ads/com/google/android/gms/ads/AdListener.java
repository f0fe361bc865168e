// Stand-in for the ad service's SDK (not served): the listener with a named failure callback.
package com.google.android.gms.ads;

public class AdListener extends a {
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void a(int errorCode) {
        onAdFailedToLoad(errorCode);
    }
}
