/*
 * Robolectric tests of the live channel list, driven through MainActivity in live mode while the
 * file host serves CHANNELS at LIST. They check row text, link trimming, the category list and
 * picker, and the loader and filter rules, called directly on the loaded fragment.
 */
package com.fenretia.tv2016boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import com.chrismax.europetv.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(AppTestRunner.class)
public class LiveListTest {
    static final String LIST = "api.example/eurotv/api.php";
    /**
     * Three channels. The first has type 1 and a stream JSON link, the second has spaces around
     * its link, and the third has no category_name or type. The tests expect the categories All,
     * News and France, with the third channel alone under France.
     */
    static final String CHANNELS = "{\"LIVETV\":[{\"channel_title\":\"Arte\",\"channel_url\":\"http://api.example/streams/arte.json\","
            + "\"category_name\":\"News\",\"type\":1,\"pos\":1},{\"channel_title\":\"BFM\",\"channel_url\":\" rtmp://bfm/live \","
            + "\"category_name\":\"News\"},{\"channel_title\":\"Canal\",\"channel_url\":\"http://canal/live\"}]}";

    /** Local in live mode, as MainActivity shows it at start, once loaded. */
    static ChannelListActivity localList(int rows) throws Exception {
        ChannelListActivity list = (ChannelListActivity) MainActivityTest.start(1).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Loading ends on the main looper, so the adapter is polled until it exists and has the
        // wanted row count.
        AppTestRunner.until(() -> list.adapter != null && list.adapter.getCount() == rows);
        return list;
    }

    static String name(ChannelListActivity list, int position) {
        // Logo text and name are joined by a space, so the first row reads its logo letter, a
        // space, then its name.
        View row = list.adapter.getView(position, null, (ListView) list.getView().findViewById(R.id.lvTVSatellite));
        return SatelliteListTest.text(row, R.id.txtTVLogo) + " " + SatelliteListTest.text(row, R.id.txtTVName);
    }

    @Test
    public void channelsListedWithTheirCategories() throws Exception {
        AppTestRunner.serve(LIST, CHANNELS);
        ChannelListActivity list = localList(3);
        assertEquals("A Arte", name(list, 0));
        // The loader trims the spaces around the link.
        assertEquals("rtmp://bfm/live", ((Channel) list.adapter.getItem(1)).link);
        // All comes first in the picker list.
        assertEquals(Arrays.asList("All", "News", "France"), list.categories);
        assertEquals(View.VISIBLE, list.categoryView.getVisibility());
        assertEquals(View.VISIBLE, list.adView.getVisibility());
    }

    @Test
    public void pickerShowsOnlyTheChosenCategory() throws Exception {
        AppTestRunner.serve(LIST, CHANNELS);
        ChannelListActivity list = localList(3);
        list.categoryView.performClick();
        PopupMenu picker = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(3, picker.getMenu().size());
        // Picking item 1, News, keeps its two channels and retitles the activity; picking All
        // restores all three.
        shadowOf(picker).getOnMenuItemClickListener().onMenuItemClick(picker.getMenu().getItem(1));
        AppTestRunner.until(() -> list.adapter.getCount() == 2);
        assertEquals("News", list.getActivity().getTitle().toString());
        assertEquals("B BFM", name(list, 1));

        shadowOf(picker).getOnMenuItemClickListener().onMenuItemClick(picker.getMenu().getItem(0));
        AppTestRunner.until(() -> list.adapter.getCount() == 3);
        assertEquals("All", list.getActivity().getTitle().toString());
    }

    @Test
    public void loaderAndFilterRules() throws Exception {
        AppTestRunner.serve(LIST, CHANNELS);
        ChannelListActivity list = localList(3);
        ArrayList<Channel> all = list.allChannels;
        // All returns the very same list object, not a copy; France matches one channel.
        assertSame(all, new CategoryFilterTask(list, "All").filterChannels());
        assertEquals(1, new CategoryFilterTask(list, "France").filterChannels().size());

        // A top-level array instead of an object holding LIVETV yields no channels rather than an
        // error. A channel without channel_title is named Unknown.
        AppTestRunner.serve(LIST, "[{\"channel_title\":\"Arte\"}]");
        assertEquals(0, new LiveTvLoadTask(list).loadChannels().size());
        AppTestRunner.serve(LIST, "{\"LIVETV\":[{\"channel_url\":\"http://x\"}]}");
        assertEquals("Unknown", ((Channel) new LiveTvLoadTask(list).loadChannels().get(0)).title);

        AppTestRunner.serve(LIST, CHANNELS);
        new LiveTvLoadTask(list).loadChannels();
        ConnectivityManager connectivity = (ConnectivityManager) list.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the loader returns an empty list and leaves allChannels as it
        // was: the same object, still holding three entries.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, new LiveTvLoadTask(list).loadChannels().size());
        assertSame(all, list.allChannels);
        assertEquals(3, all.size());

        // Showing an empty result hides the category label.
        new LiveTvLoadTask(list).showChannels(new ArrayList());
        assertEquals(View.GONE, list.categoryView.getVisibility());
    }
}
