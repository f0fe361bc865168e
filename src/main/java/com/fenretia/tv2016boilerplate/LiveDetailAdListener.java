package com.fenretia.tv2016boilerplate;

class LiveDetailAdListener extends com.google.android.gms.ads.AdListener {
    final LiveDetailJSONActivity activity;

    LiveDetailAdListener(LiveDetailJSONActivity liveDetailJSONActivity) {
        this.activity = liveDetailJSONActivity;
    }

    /**
     * When onAdClosed() fires the activity is told first and then finished.
     */
    @Override
    public void onAdClosed() {
        this.activity.onInterstitialClosed();
        this.activity.finish();
    }
}
