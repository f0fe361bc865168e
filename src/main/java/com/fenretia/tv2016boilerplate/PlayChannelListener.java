/*
 * Play-button handler for LiveDetailJSONActivity. Each tap increments the number_of_click_play
 * counter in the default preferences, then sends the channel link to an external player. The first
 * player package checked wins even if both are installed, and the second is tried only when the
 * first is missing. With neither installed, a dialog offers Close and Install.
 */
package com.fenretia.tv2016boilerplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

class PlayChannelListener implements View.OnClickListener {
    final LiveDetailJSONActivity activity;

    PlayChannelListener(LiveDetailJSONActivity liveDetailJSONActivity) {
        this.activity = liveDetailJSONActivity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        int numberOfClick = preferences.getInt("number_of_click_play", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("number_of_click_play", numberOfClick + 1);
        // commit() writes synchronously, so the count is stored before the player activity starts.
        editor.commit();
        if (this.activity.isPackageInstalled("com.mxtech.videoplayer.ad", activity) ) {
            try {
                // The intent names the package and its ActivityScreen class explicitly, with the
                // trimmed link as data and the channel title as an extra.
                Intent intent = new Intent( "android.intent.action.VIEW");
                intent.setPackage("com.mxtech.videoplayer.ad");
                intent.setData(Uri.parse(this.activity.channel.link.trim()));
                intent.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
                intent.putExtra("secure_uri", true);
                intent.putExtra("return_result", true);
                intent.putExtra("title", this.activity.channel.title);
                this.activity.startActivity(intent);
            } catch ( Exception ex) {
                // Any failure here, including a null link or the activity not being found, ends in
                // this toast rather than a crash.
                Toast.makeText( this.activity, "Channel is busy, please try again later.", Toast.LENGTH_SHORT ).show( );
            }
        } else if (this.activity.isPackageInstalled("com.mxtech.videoplayer.pro", activity) ) {
            try{

                Intent intent = new Intent( "android.intent.action.VIEW");
                intent.setPackage("com.mxtech.videoplayer.pro");
                intent.setData(Uri.parse(this.activity.channel.link.trim()));
                intent.setClassName("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.pro.ActivityScreen");
                intent.putExtra("secure_uri", true);
                intent.putExtra("return_result", true);
                intent.putExtra("title",activity.channel.title);
                this.activity.startActivity(intent);

            } catch (Exception ex ) {
                // Failing with the second package gives its own message, pointing to the free
                // version.
                Toast.makeText( this.activity, "Please using MX Player free version on Google Play", Toast.LENGTH_SHORT ).show( );
            }
        } else {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity);
            builder.setTitle("Install MX Player");
            builder.setMessage("To play TV channels you need MX Player installed on device, please download MX Player from Google Play.");
            // Close only dismisses; Install goes to InstallPlayerListener, which is given this
            // listener as its owner.
            builder.setNegativeButton("Close", new DismissDialogListener(this));
            builder.setPositiveButton("Install", new InstallPlayerListener(this));
            builder.show();
        }
    }
}
