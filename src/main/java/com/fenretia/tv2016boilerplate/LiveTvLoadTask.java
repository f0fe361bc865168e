/*
 * Downloads the live TV channels for ChannelListActivity and rebuilds its category list along the
 * way. The worker thread writes owner.categories and owner.allChannels, the full list
 * CategoryFilterTask filters later. Back on the main thread the task hides the spinner, requests a
 * banner if anything loaded, shows or hides the category picker and calls updateList.
 */
package com.fenretia.tv2016boilerplate;

import android.os.AsyncTask;
import android.view.View;

import com.chrismax.europetv.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LiveTvLoadTask extends AsyncTask<Integer, Void, ArrayList>
{
    final ChannelListActivity owner;

    LiveTvLoadTask( ChannelListActivity activity )
    {
        owner = activity;
    }

    @Override
    protected void onPreExecute( )
    {
        super.onPreExecute( );

        // Only the first load, with no adapter yet, shows the spinner; a refresh updates quietly.
        if ( owner.adapter == null )
            owner.showProgress( );
    }

    @Override
    protected ArrayList doInBackground( Integer... params )
    {
        return loadChannels( params );
    }

    @Override
    protected void onPostExecute( ArrayList channels )
    {
        showChannels( channels );
    }

    protected ArrayList loadChannels( Integer... params )
    {
        ArrayList<Channel> channels = new ArrayList<>( );

        boolean networkAvailable = NetworkUtils.isNetworkAvailable( owner.getActivity( ) );

        try
        {
            // Offline, the empty list returns before allChannels is touched, so the last full list
            // stays available to the category filter.
            if ( !networkAvailable )
                return channels;

            String fetchUrl = NetworkUtils.fetchUrl( owner.categoryUrl );
            if ( fetchUrl != null )
            {
                // The body must be a JSON object with a "LIVETV" array; the keys for title and
                // link come from owner.titleKey and owner.linkKey.
                JSONArray livetv = new JSONObject( fetchUrl ).getJSONArray( "LIVETV" );

                // Categories restart as "All" plus each category_name in first-seen order without
                // duplicates: rows News, Sport, News give All, News, Sport.
                owner.categories = new ArrayList<>( );
                owner.categories.add( "All" );

                int sectionIndex = 0;
                String prevLetter = "";

                for ( int i = 0; i < livetv.length( ); ++i )
                {
                    JSONObject obj = livetv.getJSONObject( i );

                    Channel channel = new Channel( );
                    channel.title = obj.optString( owner.titleKey, "Unknown" );
                    channel.link = obj.optString( owner.linkKey, "" ).trim( );

                    String category = obj.optString( "category_name", owner.getString( R.string.country_name ) );
                    channel.category = category;
                    if ( !owner.categories.contains( category ) )
                        owner.categories.add( category );

                    channel.type = obj.optInt( "type", 0 );
                    channel.position = obj.optInt( "pos", 0 );

                    // An empty title throws here, and through the outer catch that ends the whole
                    // loop.
                    String currentLetter = channel.title.substring( 0, 1 ).toUpperCase( );
                    if ( !currentLetter.equals( prevLetter ) )
                    {
                        prevLetter = currentLetter;
                        sectionIndex = NetworkUtils.nextGroupIndex( sectionIndex );
                    }
                    channel.sectionIndex = sectionIndex;

                    channels.add( channel );
                }
            }

            // This also runs when fetchUrl returned null, leaving allChannels empty.
            if ( owner.allChannels != null )
                owner.allChannels.clear( );
            else
                owner.allChannels = new ArrayList<>( );

            owner.allChannels.addAll( channels );
        }
        catch ( Exception ex )
        {
        }

        // After an exception the channels parsed before it are still returned, but allChannels
        // keeps its old contents.
        return channels;
    }

    protected void showChannels( ArrayList channels )
    {
        super.onPostExecute( channels );
        owner.hideProgress( );

        if ( channels.size( ) > 0 )
        {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder( ).build( );
            owner.adView.setAdListener( new LiveTvAdListener( this ) );
            owner.adView.loadAd( adRequest );
        }

        // The category picker is visible only when categoryUrl is non-empty and at least one
        // channel loaded.
        if ( owner.categoryUrl.equals( "" ) || channels.size( ) <= 0 )
            owner.categoryView.setVisibility( View.GONE );
        else
            owner.categoryView.setVisibility( View.VISIBLE );

        // Flag 1 for a first load or a forced reload, flag 0 otherwise.
        if ( owner.adapter == null || owner.needsReload )
        {
            owner.updateList( channels, 1 );
            return;
        }

        owner.updateList( channels, 0 );
    }
}
