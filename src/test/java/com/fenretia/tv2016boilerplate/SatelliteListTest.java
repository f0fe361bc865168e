/*
 * Checks the satellite-mode local list end to end. A JSON array of channel groups is served at the
 * list's host and path, and SatelliteListFragment shows one row per group with a first-letter
 * badge. Tapping a row starts SatelliteDetailActivity, which lists that group's satellites. A
 * second test calls SatelliteLoadTask.loadSatellites directly to pin down how groups are indexed,
 * which fields default and where loading stops, and the last test round-trips a SatelliteDetailObj
 * through a Parcel.
 */
package com.fenretia.tv2016boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.chrismax.europetv.R;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class SatelliteListTest {
    /**
     * The same host and path as MainActivityTest.SATELLITE_LIST, in the form AppTestRunner.serve
     * takes: no scheme and an unescaped space.
     */
    static final String LIST = "files.example/2016 TV/france_satellite.txt";
    /**
     * Ten badge drawables; a group with index i from 1 to 10 is expected to show BADGES[i - 1].
     */
    static final int[] BADGES = {R.drawable.shape_circle_blue_40, R.drawable.shape_circle_blue_light_40,
            R.drawable.shape_circle_blue_verylight_40, R.drawable.shape_circle_green_40, R.drawable.shape_circle_grey_40,
            R.drawable.shape_circle_pink_40, R.drawable.shape_circle_purple_40, R.drawable.shape_circle_red_40,
            R.drawable.shape_circle_red_light_40, R.drawable.shape_circle_yellow_40};

    static int background(View view) {
        // Robolectric records which drawable resource a background was created from, so badges can
        // be compared by resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Local in satellite mode, as MainActivity shows it at start. */
    static SatelliteListFragment localList() {
        // In type 0 the local list is already in content_frame after start, so no drawer tap is
        // needed.
        return (SatelliteListFragment) MainActivityTest.start(0).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void groupsListedAndATapShowsTheirSatellites() throws Exception {
        // The padded name " arte " has two satellites, the second with only a name, and BBC has an
        // empty satellite array. Both groups are still expected as rows.
        AppTestRunner.serve(LIST, "[{\"channel_name\":\" arte \",\"satellite\":[{\"satellite\":\"Hot Bird 13B\",\"position\":\"13E\","
                + "\"beam\":\"Europe\",\"frequency\":\"11013 H\",\"system\":\"DVB-S2\",\"sr_fec\":\"29900 2/3\",\"encryption\":\"Clear\","
                + "\"packages\":\"Free\",\"lang\":\"fra\",\"source\":\"lyngsat\"},{\"satellite\":\"Astra 1M\"}]},"
                + "{\"channel_name\":\"BBC\",\"satellite\":[]}]");
        SatelliteListFragment fragment = localList();
        // Loading is asynchronous, so the test polls until both rows are in the adapter.
        AppTestRunner.until(() -> fragment.adapter != null && fragment.adapter.getCount() == 2);
        ListView list = fragment.getView().findViewById(R.id.lvTVSatellite);
        View row = fragment.adapter.getView(0, null, list);
        // The padding is trimmed, and the badge is the upper-cased first letter, "A".
        assertEquals("arte", text(row, R.id.txtTVName));
        assertEquals("A", text(row, R.id.txtTVLogo));
        // The group's 1-based index picks the badge: index 1 gives BADGES[0], and so on.
        assertEquals(BADGES[((ChannelGroup) fragment.adapter.getItem(0)).index - 1], background(row.findViewById(R.id.txtTVLogo)));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.prgLoading).getVisibility());
        assertEquals(View.VISIBLE, fragment.adView.getVisibility());

        row.performClick();
        // Builds the detail screen from the intent the tap started, so it receives the group the
        // fragment passed.
        SatelliteDetailActivity detail = Robolectric.buildActivity(SatelliteDetailActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals("arte", detail.getTitle().toString());
        ListView satellites = detail.findViewById(R.id.lvSatelliteDetail);
        assertEquals(2, satellites.getAdapter().getCount());
        View first = satellites.getAdapter().getView(0, null, satellites);
        // All ten fields of the first satellite are expected, each in its own view.
        assertEquals("Hot Bird 13B 13E Europe 11013 H DVB-S2 29900 2/3 Clear Free fra lyngsat", String.join(" ",
                text(first, R.id.txtSatellite), text(first, R.id.txtPosition), text(first, R.id.txtBeam), text(first, R.id.txtFrequency),
                text(first, R.id.txtSystem), text(first, R.id.txtSrfec), text(first, R.id.txtEncryption), text(first, R.id.txtPackages),
                text(first, R.id.txtLang), text(first, R.id.txtSource)));
        // Satellites are numbered from 1 in the badge; number 1 is expected blue and number 2
        // yellow.
        assertEquals("1", text(first, R.id.txtTVLogo));
        assertEquals(R.drawable.shape_circle_blue_40, background(first.findViewById(R.id.txtTVLogo)));
        View second = satellites.getAdapter().getView(1, null, satellites);
        assertEquals("2", text(second, R.id.txtTVLogo));
        assertEquals(R.drawable.shape_circle_yellow_40, background(second.findViewById(R.id.txtTVLogo)));
        assertEquals(View.VISIBLE, detail.adContainer.getVisibility());

        // Back must first show a dialog rather than finish. Only once the dialog is dismissed does
        // the activity finish, which until waits for.
        detail.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(detail.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        AppTestRunner.until(detail::isFinishing);
    }

    @Test
    public void loaderIndexesByFirstLetterFillsDefaultsAndStopsAtAGroupWithoutSatellites() throws Exception {
        // The fragment only serves to construct SatelliteLoadTask; loadSatellites runs on this
        // thread and returns the groups.
        SatelliteListFragment fragment = localList();
        // Astra and arab share a first letter and so an index, regardless of case. The unnamed
        // group becomes Unknown. Cine has no satellite key, so loading stops there and Dazn is
        // never read, which leaves 4 groups.
        AppTestRunner.serve(LIST, "[{\"channel_name\":\"Astra\",\"satellite\":[{}]},{\"channel_name\":\"arab\",\"satellite\":[]},"
                + "{\"channel_name\":\"BBC\",\"satellite\":[]},{\"satellite\":[]},{\"channel_name\":\"Cine\"},{\"channel_name\":\"Dazn\",\"satellite\":[]}]");
        ArrayList<ChannelGroup> groups = new SatelliteLoadTask(fragment).loadSatellites();
        assertEquals(4, groups.size());
        assertEquals("Unknown", groups.get(3).name);
        assertEquals(groups.get(0).index, groups.get(1).index);
        assertNotEquals(groups.get(1).index, groups.get(2).index);
        assertNotEquals(groups.get(2).index, groups.get(3).index);
        for (ChannelGroup group : groups)
            assertTrue(group.index >= 1 && group.index <= 10);
        SatelliteDetailObj defaults = (SatelliteDetailObj) groups.get(0).satellites.get(0);
        // Astra's empty satellite object must default every field to "" rather than null, or the
        // joined string would contain "null".
        assertEquals("", defaults.satellite + defaults.srFec + defaults.language + defaults.source);

        // An empty body and a JSON object instead of an array must both give an empty list, not an
        // exception.
        for (String broken : new String[] {"", "{\"not\":\"an array\"}"}) {
            AppTestRunner.serve(LIST, broken);
            assertEquals(0, new SatelliteLoadTask(fragment).loadSatellites().size());
        }
    }

    @Test
    public void satelliteSurvivesAParcel() {
        SatelliteDetailObj satellite = new SatelliteDetailObj();
        satellite.satellite = "Hot Bird";
        satellite.srFec = "27500 3/4";
        satellite.language = "fra";
        satellite.source = "lyngsat";
        Parcel parcel = Parcel.obtain();
        satellite.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SatelliteDetailObj copy = (SatelliteDetailObj) SatelliteDetailObj.CREATOR.createFromParcel(parcel);
        // beam was never set, so it stays null after the parcel and String.join renders it as
        // "null".
        assertEquals("Hot Bird 27500 3/4 fra lyngsat null", String.join(" ", copy.satellite, copy.srFec, copy.language, copy.source, copy.beam));
        assertEquals(3, SatelliteDetailObj.CREATOR.newArray(3).length);
    }
}
