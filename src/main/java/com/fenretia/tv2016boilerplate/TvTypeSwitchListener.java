/*
 * Responds to the TV-type switch: checked means live TV and unchecked means satellite TV. It
 * updates the mode label and stores 1 or 0 under key_tv_type, which MenuActionRunnable reads on
 * the next menu choice. It also shows or hides four of the activity's views together.
 */
package com.fenretia.tv2016boilerplate;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

class TvTypeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    TvTypeSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isLive) {
        if (isLive) {
            activity.modeLabel.setText("Live TV");
            // commit writes the preference synchronously, so the new value is already stored
            // before any later menu choice reads it.
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putInt("key_tv_type", 1)
                    .commit();
            activity.localMenuView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.VISIBLE);
            activity.liveView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.VISIBLE);
        } else {
            activity.modeLabel.setText("Satellite TV");
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit()
                    .putInt("key_tv_type", 0)
                    .commit();
            // GONE, rather than INVISIBLE, also removes the space these four views take up in the
            // layout while satellite mode is on.
            activity.localMenuView.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.liveView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
