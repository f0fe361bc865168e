/*
 * Loads the satellite listing for SatelliteListFragment. On the worker thread it downloads
 * owner.categoryUrl and parses a top-level JSON array into ChannelGroup objects, each with a list
 * of SatelliteDetailObj rows. On the main thread it hides the spinner, requests a banner when the
 * list is non-empty, and passes the list to updateList.
 */
package com.fenretia.tv2016boilerplate;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SatelliteLoadTask extends AsyncTask<Integer, Void, ArrayList>
{
    final SatelliteListFragment owner;

    SatelliteLoadTask( SatelliteListFragment fragment )
    {
        owner = fragment;
    }

    @Override
    protected void onPreExecute( )
    {
        super.onPreExecute( );

        // The spinner appears only on the first load, when the fragment has no adapter yet.
        if ( owner.adapter == null )
            owner.showProgress( );
    }

    @Override
    protected ArrayList doInBackground( Integer[] params )
    {
        return loadSatellites( params );
    }

    @Override
    protected void onPostExecute( ArrayList list )
    {
        showSatellites( list );
    }

    protected ArrayList loadSatellites( Integer... params )
    {
        ArrayList<ChannelGroup> groups = new ArrayList( );

        // Offline, or when fetchUrl returns null, the result is an empty list.
        if ( NetworkUtils.isNetworkAvailable( owner.getActivity( ) ) )
        {
            try
            {
                String jsonStr = NetworkUtils.fetchUrl( owner.categoryUrl );
                if ( jsonStr != null )
                {
                    JSONArray array = new JSONArray( jsonStr );

                    int sectionIndex = 0;
                    String prevLetter = "";

                    for ( int i = 0; i < array.length( ); ++i )
                    {
                        JSONObject jsonObject = array.getJSONObject( i );

                        ChannelGroup group = new ChannelGroup( );
                        // A missing channel_name defaults to "Unknown", type to 0 and url to "".
                        group.name = jsonObject.optString( "channel_name", "Unknown" );
                        group.type = jsonObject.optInt( "type", 0 );
                        group.url = jsonObject.optString( "url", "" );

                        // Consecutive names with the same first letter share an index. For
                        // "Alpha", "Atlas", "Delta", the first two get nextGroupIndex(0), say 4,
                        // and "Delta" gets a different one, say 7. An empty name throws here.
                        String currentLetter = group.name.substring( 0, 1 ).toUpperCase( );
                        if ( !currentLetter.equals( prevLetter ) )
                        {
                            prevLetter = currentLetter;
                            sectionIndex = NetworkUtils.nextGroupIndex( sectionIndex );
                        }

                        group.index = sectionIndex;

                        // The "satellite" array is required: if it is missing, getJSONArray
                        // throws, the outer catch stops parsing, and the groups built so far are
                        // returned.
                        JSONArray jsonSatellites = jsonObject.getJSONArray( "satellite" );
                        ArrayList<SatelliteDetailObj> satellites = new ArrayList<SatelliteDetailObj>( );

                        for ( int j = 0; j < jsonSatellites.length( ); ++j )
                        {
                            JSONObject sObj = jsonSatellites.getJSONObject( j );

                            SatelliteDetailObj satelliteObj = new SatelliteDetailObj( );
                            // Every detail field falls back to "" when absent; the JSON keys
                            // sr_fec and lang feed srFec and language.
                            satelliteObj.satellite = sObj.optString( "satellite", "" );
                            satelliteObj.position = sObj.optString( "position", "" );
                            satelliteObj.beam = sObj.optString( "beam", "" );
                            satelliteObj.frequency = sObj.optString( "frequency", "" );
                            satelliteObj.system = sObj.optString( "system", "" );
                            satelliteObj.srFec = sObj.optString( "sr_fec", "" );
                            satelliteObj.encryption = sObj.optString( "encryption", "" );
                            satelliteObj.packages = sObj.optString( "packages", "" );
                            satelliteObj.language = sObj.optString( "lang", "" );
                            satelliteObj.source = sObj.optString( "source", "" );
                            satellites.add( satelliteObj );
                        }

                        group.satellites = satellites;
                        groups.add( group );
                    }
                }
            }
            catch ( Exception ex )
            {
            }
        }

        return groups;
    }

    protected void showSatellites( ArrayList list )
    {
        super.onPostExecute( list );
        owner.hideProgress( );

        if ( list.size( ) > 0 )
        {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder( ).build( );
            owner.adView.setAdListener( new SatelliteAdListener( this ) );
            owner.adView.loadAd( adRequest );
        }

        // Flag 0 only when an adapter exists and no reload is requested; otherwise flag 1 makes
        // the fragment build a new adapter.
        if ( owner.adapter != null && !owner.needsReload )
        {
            owner.updateList( list, 0 );
            return;
        }

        owner.updateList( list, 1 );
    }
}
