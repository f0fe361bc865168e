/*
 * Filters the owning activity's loaded channels by category on a background thread and puts the
 * result in the list. The progress bar is shown in onPreExecute and hidden in showChannels, which
 * always calls updateList with flag 1.
 */
package com.fenretia.tv2016boilerplate;

import android.os.AsyncTask;

import java.util.ArrayList;

class CategoryFilterTask extends AsyncTask<Void, Void, ArrayList>
{
    final ChannelListActivity owner;

    String category;

    public CategoryFilterTask( ChannelListActivity activity, String category )
    {
        owner = activity;
        this.category = category;
    }

    @Override
    protected void onPreExecute( )
    {
        owner.showProgress( );
    }

    @Override
    protected ArrayList doInBackground( Void... params )
    {
        return filterChannels( params );
    }

    @Override
    protected void onPostExecute( ArrayList channels )
    {
        showChannels( channels );
    }

    protected ArrayList filterChannels( Void... params )
    {
        ArrayList<Channel> channels = new ArrayList<>( );

        // Before any channels have loaded, allChannels is null and the empty list is returned.
        if ( owner.allChannels != null )
        {
            // "All" hands back owner.allChannels itself, not a copy, so the result is the same
            // list LiveTvLoadTask clears and refills.
            if ( this.category.equals( "All" ) )
                channels = owner.allChannels;
            else
            {
                for ( Channel channel : owner.allChannels )
                {
                    if ( channel.category.equals( this.category ) )
                        channels.add( channel );
                }
            }
        }

        return channels;
    }

    protected void showChannels( ArrayList channels )
    {
        owner.hideProgress( );
        owner.updateList( channels, 1 );
    }
}
