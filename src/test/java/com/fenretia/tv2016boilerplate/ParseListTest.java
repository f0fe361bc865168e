/*
 * Checks how the live-TV list treats Parse Channel rows. channel builds a Channel object that
 * points at a Category by object id. The first test replaces every stored channel and checks what
 * the English row of a type-1 MainActivity shows. The second feeds rows straight to
 * ChannelQueryCallback.done to check how null, filtered-out and accepted results change the
 * adapter, the progress bar and the ad view.
 */
package com.fenretia.tv2016boilerplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import com.chrismax.europetv.R;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Against the Parse Server of stubs/parse-server, which the build starts. */
@RunWith(AppTestRunner.class)
public class ParseListTest {
    /**
     * A null link leaves the field out entirely. The category is a pointer made by
     * createWithoutData, carrying only its object id.
     */
    static ParseObject channel(String title, String link, String category) {
        ParseObject channel = ParseObject.create("Channel");
        channel.put("title", title);
        if (link != null)
            channel.put("link", link);
        channel.put("category", ParseObject.createWithoutData("Category", category));
        return channel;
    }

    @Test
    public void englishShowsItsStreamingRowsSortedByTitle() throws Exception {
        // Clears all channels first, so rows saved by earlier runs cannot change the count.
        ParseObject.deleteAll(ParseQuery.getQuery("Channel").find());
        // Five of the six rows use the English code, yet only Arte and Zdf are expected. The ftp
        // link, the empty title and the missing link drop Beta, the untitled row and Mute, rtsp
        // and http links are kept, and Sky Sports belongs to another category.
        ParseObject.saveAll(Arrays.asList(channel("Zdf", "rtsp://zdf/live", "9clRTF0LTP"), channel("Beta", "ftp://x", "9clRTF0LTP"),
                channel("Arte", "http://arte/live", "9clRTF0LTP"), channel("", "http://empty/live", "9clRTF0LTP"),
                channel("Mute", null, "9clRTF0LTP"), channel("Sky Sports", "http://sky/live", "lb3q0TRg4U")));

        MainActivity activity = MainActivityTest.start(1);
        ChannelListActivity list = (ChannelListActivity) MainActivityTest.choose(activity, R.id.menu_english);
        // The query answers asynchronously, so the test polls until an adapter has been set.
        AppTestRunner.until(() -> list.adapter != null);
        assertEquals(2, list.adapter.getCount());
        // Zdf was saved first but is expected second, so rows are ordered by title; each name is
        // expected as the first letter followed by the title.
        assertEquals("A Arte", LiveListTest.name(list, 0));
        assertEquals("Z Zdf", LiveListTest.name(list, 1));
        assertEquals(View.GONE, list.getView().findViewById(R.id.prgLoading).getVisibility());
        assertEquals(View.GONE, list.categoryView.getVisibility());
    }

    @Test
    public void callbackRules() throws Exception {
        AppTestRunner.serve(LiveListTest.LIST, "{}");
        ChannelListActivity list = LiveListTest.localList(0);
        TvChannelAdapter adapter = list.adapter;
        list.showProgress();
        // A null list with no error must still hide the progress bar shown just above, and must
        // leave the old adapter in place.
        new ChannelQueryCallback(list).done(null, null);
        assertEquals(View.GONE, list.getView().findViewById(R.id.prgLoading).getVisibility());
        assertSame(adapter, list.adapter);

        // A single row whose ftp link is rejected leaves an empty adapter and hides the ad view.
        new ChannelQueryCallback(list).done(new ArrayList<>(Arrays.asList(channel("Zdf", "ftp://zdf", "x"))), null);
        assertEquals(0, list.adapter.getCount());
        assertEquals(View.GONE, list.adView.getVisibility());

        // mms, rtmp and http links are all accepted here. Arte stays ahead of Alpha, so done does
        // not order rows by full title.
        List<ParseObject> rows = Arrays.asList(channel("Arte", "mms://arte", "x"), channel("Alpha", "rtmp://alpha", "x"), channel("BBC", "http://bbc", "x"));
        new ChannelQueryCallback(list).done(rows, null);
        assertEquals(3, list.adapter.getCount());
        Channel arte = (Channel) list.adapter.getItem(0);
        Channel alpha = (Channel) list.adapter.getItem(1);
        Channel bbc = (Channel) list.adapter.getItem(2);
        // Arte and Alpha share a first letter and so a section, while BBC starts a new one.
        assertEquals(arte.sectionIndex, alpha.sectionIndex);
        assertEquals(0, arte.type);
        assertNotEquals(alpha.sectionIndex, bbc.sectionIndex);
        assertEquals(View.VISIBLE, list.adView.getVisibility());
    }
}
