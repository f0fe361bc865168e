package com.fenretia.tv2016boilerplate;

import android.view.View;

/**
 * Makes the owner's adView visible when a() fires and removes it from layout when a(int) fires.
 */
class LiveTvAdListener extends com.google.android.gms.ads.a {
    final LiveTvLoadTask owner;

    LiveTvAdListener(LiveTvLoadTask liveTvLoadTask) {

        this.owner = liveTvLoadTask;
    }

    @Override
    public void a() {
        super.a();
        this.owner.owner.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(int i) {
        this.owner.owner.adView.setVisibility(View.GONE);
    }
}
