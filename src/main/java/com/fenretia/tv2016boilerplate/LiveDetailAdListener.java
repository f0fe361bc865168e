package com.fenretia.tv2016boilerplate;

class LiveDetailAdListener extends com.google.android.gms.ads.a {
    final LiveDetailJSONActivity activity;

    LiveDetailAdListener(LiveDetailJSONActivity liveDetailJSONActivity) {
        this.activity = liveDetailJSONActivity;
    }

    /**
     * When c() fires the activity is told first and then finished.
     */
    @Override
    public void c() {
        this.activity.onInterstitialClosed();
        this.activity.finish();
    }
}
