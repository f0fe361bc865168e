package com.fenretia.tv2016boilerplate;

import org.json.JSONArray;
import org.json.JSONObject;

class StreamUrlLoader implements Runnable {
    final LiveDetailJSONActivity activity;

    StreamUrlLoader(LiveDetailJSONActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Any failure here (network, JSON parsing, or channel.position outside "allitems") skips the
            // remaining steps and leaves channel.link unchanged.
            String streamJson = NetworkUtils.fetchUrl(activity.channel.link);
            JSONObject streamObject = new JSONObject(streamJson);
            JSONArray streamArray = streamObject.getJSONArray("allitems");
            JSONObject object = streamArray.getJSONObject(activity.channel.position);
            activity.channel.link = object.optString("stream_url");
        } catch (Exception e) {
            // on failure the original URL is kept
        }
        // Posted on success and on failure alike, so the player always replaces the progress bar.
        activity.runOnUiThread(new PlayerVisibilityUpdater(this));
    }
}
