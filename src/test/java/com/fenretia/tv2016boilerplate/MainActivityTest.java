/*
 * Drives MainActivity under Robolectric through its navigation drawer; start and choose are also
 * used by the other test classes. start stores key_tv_type in the default shared preferences
 * before the activity is built, and choose taps a drawer row and returns whatever fragment then
 * sits in content_frame. Type 0 is expected to give SatelliteListFragment for every category, and
 * type 1 to give ChannelListActivity with arguments for each category. The rate and share rows
 * start outside intents instead of swapping the fragment. The switch test flips between the two
 * types and checks that the stored preference, the mode label, four views' visibility and the
 * fragment the local row gives all follow.
 */
package com.fenretia.tv2016boilerplate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Switch;
import com.chrismax.europetv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainActivityTest {
    /**
     * Expected category_url of the local row in satellite mode. The space in its path is written
     * %20 here, while SatelliteListTest.LIST hands the same host and path to AppTestRunner.serve
     * unescaped and without a scheme.
     */
    static final String SATELLITE_LIST = "https://files.example/2016%20TV/france_satellite.txt";
    /**
     * Prefix of the store web page; the tests append the app's package id to expect both the rate
     * fallback and the shared text.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** MainActivity as WelcomeActivity leaves it, with this tv type stored. */
    static MainActivity start(int tvType) {
        // commit, not apply, so the write is done before returning. The type must be stored before
        // the activity is built, because MainActivity is expected to read it while setup() creates
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("key_tv_type", tvType).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what was posted to the main looper during setup, so a fragment transaction
        // MainActivity queued at start has been applied before callers inspect content_frame.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps a drawer row; returns what content_frame then holds. */
    static Fragment choose(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        // Without idling, a transaction committed by the click may not have run yet, and
        // findFragmentById could still return the previous fragment.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Lets market: links find no app, and the web pages a browser. */
    static void onlyBrowserInstalled(String webPage) {
        // With activity checking on, startActivity throws ActivityNotFoundException for any intent
        // nothing resolves. The market: link therefore fails from now on, while the page
        // registered below still resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only an ACTION_VIEW intent carrying exactly this page as data resolves, to a package
        // named browser.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
    }

    @Test
    public void localRowShowsTheSatelliteList() {
        MainActivity activity = start(0);
        Fragment list = choose(activity, R.id.menu_local);
        assertTrue(list instanceof SatelliteListFragment);
        assertEquals(SATELLITE_LIST, list.getArguments().getString("category_url"));
        assertEquals("France", activity.getTitle().toString());
    }

    @Test
    public void eachCategoryGivesItsListAndArgumentsForEachTvType() {
        // Each row holds the drawer row id and the expected title, then the category_url,
        // category_code, key_name and key_url that type 1 should pass. In type 0 only the first
        // two columns are used.
        Object[][] rows = {
                {R.id.menu_local, "France", "http://api.example/eurotv/api.php?latest=1500", "Y9fQFf5fHK", "channel_title", "channel_url"},
                {R.id.menu_english, "English", "", "9clRTF0LTP", "tvname", "tvstream"},
                {R.id.menu_sport, "Sport", "", "lb3q0TRg4U", "tvname", "tvstream"},
                {R.id.menu_music, "Music", "", "08ZNW8nhau", "tvname", "tvstream"},
                {R.id.menu_movie, "Movie", "", "N65dXqRvaJ", "tvname", "tvstream"}};
        MainActivity activity = start(0);
        // One activity serves all five rows, each tap replacing the previous fragment in
        // content_frame.
        for (Object[] row : rows) {
            Fragment fragment = choose(activity, (Integer) row[0]);
            assertTrue(fragment instanceof SatelliteListFragment);
            assertEquals(row[1], activity.getTitle().toString());
            // Type 0 passes exactly one argument: the satellite list for the local row and an
            // empty string for every other category.
            assertEquals(1, fragment.getArguments().size());
            assertEquals(row[0].equals(R.id.menu_local) ? SATELLITE_LIST : "", fragment.getArguments().getString("category_url"));
        }
        // A fresh activity is built so that it reads the newly stored type 1.
        activity = start(1);
        for (Object[] row : rows) {
            Fragment fragment = choose(activity, (Integer) row[0]);
            assertTrue(fragment instanceof ChannelListActivity);
            assertEquals(row[1], activity.getTitle().toString());
            Bundle args = fragment.getArguments();
            // In type 1 only the local row carries a url, and only it uses channel_title and
            // channel_url as keys instead of tvname and tvstream.
            assertEquals(row[2], args.getString("category_url"));
            assertEquals(row[3], args.getString("category_code"));
            assertEquals(row[4], args.getString("key_name"));
            assertEquals(row[5], args.getString("key_url"));
        }
    }

    @Test
    public void rateOpensTheStoreAppElseItsWebPage() {
        MainActivity activity = start(0);
        // By default Robolectric does not check that an intent resolves, so the market: link is
        // recorded as started.
        choose(activity, R.id.menu_rate);
        assertEquals("market://details?id=com.chrismax.europetv", shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate leaves the title at TV Channels rather than setting a category name.
        assertEquals("TV Channels", activity.getTitle().toString());

        // From here the market: link no longer resolves, so a second tap is expected to fall back
        // to the web page.
        onlyBrowserInstalled(STORE_PAGE + "com.chrismax.europetv");
        choose(activity, R.id.menu_rate);
        // getNextStartedActivity removes what it returns, so the intent read above is not seen
        // again here.
        assertEquals(STORE_PAGE + "com.chrismax.europetv", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainActivity activity = start(0);
        choose(activity, R.id.menu_share);
        // Share is expected to start a chooser, which wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("TV Channels", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE + "com.chrismax.europetv", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void switchFollowsTheStoredTypeAndSwitchesModeAndList() {
        MainActivity activity = start(0);
        Switch tvType = activity.findViewById(R.id.switchTvType);
        // With type 0 stored, the switch starts unchecked and labelled Satellite TV, with liveView
        // hidden.
        assertFalse(tvType.isChecked());
        assertEquals("Satellite TV", activity.modeLabel.getText().toString());
        assertEquals(View.GONE, activity.liveView.getVisibility());

        // Each row is the state expected after one more click: first from satellite to live, then
        // back. The columns are the label, the stored type, the one visibility shared by four
        // views, and the class the local row then gives.
        Object[][] modes = {{"Live TV", 1, View.VISIBLE, ChannelListActivity.class}, {"Satellite TV", 0, View.GONE, SatelliteListFragment.class}};
        for (Object[] mode : modes) {
            tvType.performClick();
            assertEquals(mode[0], activity.modeLabel.getText().toString());
            // -1 is the default so that a missing key fails instead of matching type 0.
            assertEquals(mode[1], PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_tv_type", -1));
            for (View view : new View[] {activity.localMenuView, activity.contentView, activity.liveView, activity.loadingView})
                assertEquals(mode[2], view.getVisibility());
            // The local row must follow the new type without the activity being restarted.
            assertEquals(mode[3], choose(activity, R.id.menu_local).getClass());
        }

        // A new activity built with type 1 stored starts with the switch checked.
        assertTrue(((Switch) start(1).findViewById(R.id.switchTvType)).isChecked());
    }
}
