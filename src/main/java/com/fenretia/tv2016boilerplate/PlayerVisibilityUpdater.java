/*
 * Posted to the UI thread by StreamUrlLoader when its stream lookup ends, whether it succeeded or
 * not; it shows the player and hides the progress bar.
 */
package com.fenretia.tv2016boilerplate;

import android.view.View;

class PlayerVisibilityUpdater implements Runnable {
    final StreamUrlLoader loader;

    PlayerVisibilityUpdater(StreamUrlLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.playerView.setVisibility(View.VISIBLE);
        loader.activity.progressBar.setVisibility(View.GONE);
    }
}
