package com.fenretia.tv2016boilerplate;

import android.view.View;

/**
 * Makes the owner's adView visible when onAdLoaded() fires and removes it from layout when
 * onAdFailedToLoad(int) fires.
 */
class ChannelAdListener extends com.google.android.gms.ads.AdListener {
    final ChannelQueryCallback owner;

    ChannelAdListener(ChannelQueryCallback channelQueryCallback) {
        this.owner = channelQueryCallback;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.owner.owner.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.owner.owner.adView.setVisibility(View.GONE);
    }
}
