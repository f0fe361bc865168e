/*
 * Ad listener: once the ad is dismissed, it calls the activity's showAd and then finishes the
 * activity, so closing the ad also leaves the screen.
 */
package com.fenretia.tv2016boilerplate;

import com.google.android.gms.ads.AdListener;

class SatelliteAdCloseListener extends AdListener {
    final SatelliteDetailActivity activity;

    SatelliteAdCloseListener(SatelliteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.showAd();
        activity.finish();
    }
}
