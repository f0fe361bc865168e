// Stand-in for the ad service's SDK (not served): a banner that is a plain grey box saying "Ad".
// It fetches nothing; every request fills at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView, while the SDK's AdView is a ViewGroup that holds the loaded ad.
 */
public class AdView extends TextView {
    private AdListener listener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads a banner: reports it loaded. */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    /** Resumes the banner. */
    public void resume() {
    }
}
