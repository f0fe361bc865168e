/*
 * Turns the rows of a Parse channel query into Channel objects and hands them to
 * ChannelListActivity. Only rows whose link contains one of the accepted scheme words are kept,
 * and each kept channel gets a section index that changes when the title's first letter changes.
 * Afterwards the progress bar is hidden and a banner is requested if anything was kept. updateList
 * then gets flag 1 for a first or forced reload, else 0.
 */
package com.fenretia.tv2016boilerplate;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class ChannelQueryCallback implements FindCallback<ParseObject>
{
    final ChannelListActivity owner;

    ChannelQueryCallback( ChannelListActivity act )
    {
        owner = act;
    }

    @Override
    public void done( List list, ParseException e )
    {
        // A null list fails at size() and lands in the outer catch, which only hides the progress
        // bar.
        try
        {
            ArrayList<Channel> channels = new ArrayList<>( );
            int index = 0;
            String prevLetter = "";

            for ( int i = 0; i < list.size( ); i++ )
            {
                // An exception on one row, such as a missing title, skips just that row.
                try
                {
                    Channel channel = new Channel( );
                    ParseObject object = (ParseObject) list.get( i );
                    boolean isValid = false;

                    String link = object.getString( "link" );
                    if ( link != null )
                    {
                        // This is a substring match anywhere in the link, so text containing
                        // "http" in any position passes.
                        if ( link.contains( "http" ) || link.contains( "rtmp" ) || link.contains( "rtsp" ) || link.contains( "mms" ) || link.contains( "mmsh" ) )
                            isValid = true;
                    }

                    if ( isValid )
                    {
                        channel.title = object.get( "title" ).toString( ).trim( );
                        channel.link = object.get( "link" ).toString( ).trim( );
                        // Channels from this path get type 0 and keep a null category.
                        channel.type = 0;

                        // Titles "Alpha", "Atlas", "Delta" get index k, k, then one different from
                        // k; an empty title throws here and the row is skipped.
                        String currLetter = channel.title.substring( 0, 1 ).toUpperCase( );
                        if ( !currLetter.equals( prevLetter ) )
                        {
                            prevLetter = currLetter;
                            index = NetworkUtils.nextGroupIndex( index );
                        }

                        try
                        {
                            channel.sectionIndex = index;
                            channels.add( channel );
                        }
                        catch ( Exception gex )
                        {
                        }
                    }
                }
                catch ( Exception ex )
                {
                }
            }

            owner.hideProgress( );

            if ( channels.size( ) > 0 )
            {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder( ).build( );
                owner.adView.setAdListener( new ChannelAdListener( this ) );
                owner.adView.loadAd( adRequest );
            }

            if ( owner.adapter == null || owner.needsReload )
            {
                owner.updateList( channels, 1 );
                return;
            }
            owner.updateList( channels, 0 );
        }
        catch ( Exception ex )
        {
            owner.hideProgress( );
        }
    }
}
