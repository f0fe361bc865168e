/*
 * Carries out one menu choice on the given activity. For the five channel-category menu ids it
 * reads the stored TV type and puts a new list fragment into the content frame in place of the
 * current one. For rate it opens the app's store page, and for share it sends the store link
 * through a chooser. After any choice, including an id that matches none of these, it sets the
 * activity title. The "key_tv_type" preference it reads is the one TvTypeSwitchListener writes: 1
 * for live and 0 for satellite.
 */
package com.fenretia.tv2016boilerplate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;

import com.chrismax.europetv.R;

class MenuActionRunnable implements Runnable {
    final MainActivity activity;
    /**
     * Compared against the R.id menu ids below; an id that matches none of them leaves only the
     * title reset to the app name.
     */
    final int menuId;

    MenuActionRunnable(MainActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public void run() {
        // Default title. It stays in place for rate, share and unmatched ids, so those choices
        // also change the visible title back to the app name.
        String fragmentTitle = activity.getString(R.string.app_name);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // 0 = satellite TV, 1 = live TV
        int tvType = prefs.getInt("key_tv_type", 0);

        // Each category branch tests only for 0, so any stored value other than 0, not just 1,
        // takes the live-TV path.
        if(menuId == R.id.menu_local) {
            if (tvType == 0) {
                fragmentTitle = activity.getString(R.string.country_name);
                // The satellite path gives the fragment only a category_url argument, and the live
                // path adds three more, so each list type is configured entirely through its
                // arguments Bundle.
                Bundle args = new Bundle();
                args.putString("category_url",
                        "https://files.example/2016%20TV/france_satellite.txt");
                SatelliteListFragment fragment = new SatelliteListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment currently sits in content_frame, so only one
                // list is shown at a time; commit schedules the change rather than running it
                // immediately.
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            } else {
                fragmentTitle = activity.getString(R.string.country_name);
                Bundle args = new Bundle();
                // Besides the URL, the live path passes category_code plus the key_name and
                // key_url strings. The local entry uses channel_title/channel_url, while the other
                // four categories use tvname/tvstream.
                args.putString("category_url", "http://api.example/eurotv/api.php?latest=1500");
                args.putString("category_code", "Y9fQFf5fHK");
                args.putString("key_name", "channel_title");
                args.putString("key_url", "channel_url");
                // Despite its name, this class is used here as a fragment: it receives arguments
                // and is placed in content_frame just like the satellite list.
                ChannelListActivity fragment = new ChannelListActivity();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        }
        else if(menuId == R.id.menu_english) {
            if (tvType == 0) {
                // English, Sport, Music and Movie repeat the local branches with a fixed English
                // title and their own category_code. Only the local entry takes its title from a
                // string resource.
                fragmentTitle = "English";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                SatelliteListFragment fragment = new SatelliteListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            } else {
                fragmentTitle = "English";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                args.putString("category_code", "9clRTF0LTP");
                args.putString("key_name", "tvname");
                args.putString("key_url", "tvstream");
                ChannelListActivity fragment = new ChannelListActivity();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        } else if(menuId == R.id.menu_sport) {
            if (tvType == 0) {
                fragmentTitle = "Sport";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                SatelliteListFragment fragment = new SatelliteListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            } else {
                fragmentTitle = "Sport";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                args.putString("category_code", "lb3q0TRg4U");
                args.putString("key_name", "tvname");
                args.putString("key_url", "tvstream");
                ChannelListActivity fragment = new ChannelListActivity();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        } else if(menuId == R.id.menu_music) {
            if (tvType == 0) {
                fragmentTitle = "Music";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                SatelliteListFragment fragment = new SatelliteListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            } else {
                fragmentTitle = "Music";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                args.putString("category_code", "08ZNW8nhau");
                args.putString("key_name", "tvname");
                args.putString("key_url", "tvstream");
                ChannelListActivity fragment = new ChannelListActivity();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        } else if(menuId == R.id.menu_movie) {
            if (tvType == 0) {
                fragmentTitle = "Movie";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                SatelliteListFragment fragment = new SatelliteListFragment();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            } else {
                fragmentTitle = "Movie";
                Bundle args = new Bundle();
                args.putString("category_url", "");
                args.putString("category_code", "N65dXqRvaJ");
                args.putString("key_name", "tvname");
                args.putString("key_url", "tvstream");
                ChannelListActivity fragment = new ChannelListActivity();
                fragment.setArguments(args);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, fragment);
                transaction.commit();
            }
        }
        else if(menuId == R.id.menu_rate) {
            try {
                // The market: scheme is tried first. If no installed app handles it, startActivity
                // throws ActivityNotFoundException and the catch opens the same page over https
                // instead.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                        ".com/store/apps/details?id=" + activity.getPackageName())));
            }
        }
        else if(menuId == R.id.menu_share) {
            // Shares the store link as text/plain. createChooser shows the picker every time
            // instead of reusing a default app, and uses the app name as the picker title.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            sendIntent.setType("text/plain");
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string
                    .app_name)));
        }
        // Runs after every branch, so the title always matches the last choice, e.g. "Sport" after
        // menu_sport whichever TV type is set.
        activity.setTitle(fragmentTitle);
    }
}
