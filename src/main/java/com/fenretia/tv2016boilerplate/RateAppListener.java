/*
 * Opens the store page of the installed app, using the package name from the application context.
 * The market: URI needs a store app; when none handles it, startActivity throws
 * ActivityNotFoundException and the same listing is opened through its web address instead.
 */
package com.fenretia.tv2016boilerplate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppListener implements View.OnClickListener {
    final LiveDetailJSONActivity activity;

    RateAppListener(LiveDetailJSONActivity liveDetailJSONActivity) {
        this.activity = liveDetailJSONActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" +
                    activity.getApplicationContext().getPackageName()));
            activity.startActivity(intent);

        }

    }
}
