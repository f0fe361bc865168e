/*
 * Robolectric tests of the channel detail screens, reached as a user reaches them. The Local live
 * list loads the served channel JSON, a row is tapped, and the activity that tap starts is built
 * from its intent. The tests cover the stream lookup, the two screen classes, player choice, the
 * install dialog, the rate and report fallbacks and the interstitial on back. The
 * shared-preference play counter is checked after each path.
 */
package com.fenretia.tv2016boilerplate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.chrismax.europetv.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LiveDetailTest {
    /**
     * The package whose ".ActivityScreen" class play targets when it is installed.
     */
    static final String PLAYER = "com.mxtech.videoplayer.ad";
    /**
     * Two stream entries; the lookup is expected to pick the second.
     */
    static final String STREAMS = "{\"allitems\":[{\"stream_url\":\"rtmp://zero\"},{\"stream_url\":\"rtmp://one\"}]}";

    /** Taps a row of the Local live list; returns the detail screen it opens, once its player shows. */
    static LiveDetailJSONActivity open(int row, String streams) throws Exception {
        AppTestRunner.serve(LiveListTest.LIST, LiveListTest.CHANNELS);
        AppTestRunner.serve("api.example/streams/arte.json", streams);
        ChannelListActivity list = LiveListTest.localList(3);
        // The row view is built fresh with no convertView. Clicking it runs TvItemClickListener,
        // whose intent Robolectric records instead of starting.
        list.adapter.getView(row, null, (ListView) list.getView().findViewById(R.id.lvTVSatellite)).performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        // The screen class comes from the intent: row 0 yields LiveDetailJSONActivity and row 2
        // yields LiveDetailActivity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so onCreate and loadStream have already
        // run.
        LiveDetailJSONActivity detail = (LiveDetailJSONActivity) Robolectric.buildActivity(screen, intent).setup().get();
        // For row 0, the player shows only once the stream lookup has finished.
        AppTestRunner.until(() -> detail.playerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.progressBar.getVisibility());
        return detail;
    }

    static void install(Activity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    static Intent play(LiveDetailJSONActivity detail) {
        // Idling delivers anything the click posted before the started intent is read.
        detail.playerView.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(detail).getNextStartedActivity();
    }

    static int plays(Activity activity) {
        // -1 as the default tells an unset counter apart from a stored 0.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("number_of_click_play", -1);
    }

    @Test
    public void channelStreamLooksUpAndPlaysInMxPlayer() throws Exception {
        // After the lookup, link holds the second stream_url. The play intent carries it with the
        // channel title, and one tap stores a count of 1.
        LiveDetailJSONActivity detail = open(0, STREAMS);
        assertEquals(LiveDetailJSONActivity.class, detail.getClass());
        assertEquals("Arte", detail.getTitle().toString());
        assertEquals("rtmp://one", detail.channel.link);
        install(detail, PLAYER);
        Intent intent = play(detail);
        assertEquals(PLAYER + ".ActivityScreen", intent.getComponent().getClassName());
        assertEquals("rtmp://one", intent.getDataString());
        assertEquals("Arte", intent.getStringExtra("title"));
        assertEquals(1, plays(detail));
    }

    @Test
    public void playerChoiceInstallDialogAndFailedLookup() throws Exception {
        LiveDetailJSONActivity detail = open(0, STREAMS);
        // With only the other package installed, play targets that package instead.
        install(detail, "com.mxtech.videoplayer.pro");
        assertEquals("com.mxtech.videoplayer.pro.ActivityScreen", play(detail).getComponent().getClassName());

        // With no player, every tap opens the install dialog. Its positive button opens the store
        // page for PLAYER, and the negative one just closes it.
        shadowOf(detail.getPackageManager()).removePackage("com.mxtech.videoplayer.pro");
        play(detail);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install MX Player", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivityTest.STORE_PAGE + PLAYER, shadowOf(detail).getNextStartedActivity().getDataString());
        play(detail);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // All three taps are counted, including the two that only showed the dialog.
        assertEquals(3, plays(detail));

        // An empty allitems leaves link as the stream JSON address.
        assertEquals("http://api.example/streams/arte.json", open(0, "{\"allitems\":[]}").channel.link);
    }

    @Test
    public void rateAndReportFallBackWhenNoAppTakesThem() throws Exception {
        LiveDetailJSONActivity detail = open(0, STREAMS);
        // With no apps installed, Robolectric still records the intents. Rate asks for the store
        // link, and Report wraps a message/rfc822 email in a chooser whose text names the channel.
        detail.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=com.chrismax.europetv", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnReport).performClick();
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("[ TV Channels ] - Report Channel", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The channel Arte does not work, please update it.", email.getStringExtra(Intent.EXTRA_TEXT));

        // When only a browser can open the store page, Rate falls back to it. Report, which no app
        // can take, shows a toast instead.
        MainActivityTest.onlyBrowserInstalled(MainActivityTest.STORE_PAGE + "com.chrismax.europetv");
        detail.findViewById(R.id.btnRate).performClick();
        assertEquals(MainActivityTest.STORE_PAGE + "com.chrismax.europetv", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.btnReport).performClick();
        assertEquals("No installed email app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingAfterAPlayShowsTheInterstitial() throws Exception {
        LiveDetailJSONActivity detail = open(0, STREAMS);
        // With no play yet, back finishes at once.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        detail = open(0, STREAMS);
        play(detail);
        // No player is installed, so the play opens the install dialog, which is closed before
        // pressing back.
        ShadowDialog.getLatestDialog().dismiss();
        // With a stored play, back shows the interstitial instead of finishing. Dismissing it runs
        // the close path, which finishes and resets the counter to 0.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertEquals(0, plays(detail));
    }

    @Test
    public void typeZeroChannelPlaysItsLinkAsItIs() throws Exception {
        // Row 2 has no "type" in the JSON and counts as type 0. The plain screen opens, plays the
        // link unchanged, and its own Report listener still names the channel.
        LiveDetailJSONActivity detail = open(2, STREAMS);
        assertEquals(LiveDetailActivity.class, detail.getClass());
        assertEquals("Canal", detail.getTitle().toString());
        install(detail, PLAYER);
        assertEquals("http://canal/live", play(detail).getDataString());
        detail.findViewById(R.id.btnReport).performClick();
        Intent email = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The channel Canal does not work, please update it.", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
