package com.fenretia.tv2016boilerplate;

import com.google.android.gms.ads.AdListener;

class SatelliteAdCloseListener extends AdListener {
    final SatelliteDetailActivity activity;

    SatelliteAdCloseListener(SatelliteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        activity.showAd();
        activity.finish();
    }
}
