/*
 * Shows the activity's ad container only after an ad has loaded. If loading fails it sets the
 * container to GONE, so the layout keeps no empty space for a missing ad.
 */
package com.fenretia.tv2016boilerplate;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class SatelliteAdVisibilityListener extends AdListener {
    final SatelliteDetailActivity activity;

    SatelliteAdVisibilityListener(SatelliteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adContainer.setVisibility(View.GONE);
    }
}
