/*
 * Each instance is fixed to one row item and its adapter. A click builds an intent from the item's
 * runtime type and starts it with adapter.activity.
 */
package com.fenretia.tv2016boilerplate;

import android.content.Intent;
import android.view.View;

/**
 * Opens the detail screen of a tapped row: a ChannelGroup's satellites, or a Channel, whose type
 * 0 plays its link as it is and any other type resolves its stream first.
 */
class TvItemClickListener implements View.OnClickListener
{
    final TvChannelAdapter adapter;
    final Object item;

    TvItemClickListener( TvChannelAdapter adapter, Object item )
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick( View v )
    {
        Intent intent;
        if ( item instanceof ChannelGroup )
        {
            ChannelGroup group = (ChannelGroup) item;
            intent = new Intent( adapter.activity, SatelliteDetailActivity.class );
            // The title is the trimmed group name, and the satellites go as a parcelable list that
            // SatelliteDetailActivity reads under the same key.
            intent.putExtra( "title", group.name.trim( ) );
            intent.putParcelableArrayListExtra( "satellites", group.satellites );
        }
        else
        {
            // Any item that is not a ChannelGroup must be a Channel, or this cast throws.
            Channel channel = (Channel) item;
            intent = new Intent( adapter.activity, channel.type == 0 ? LiveDetailActivity.class : LiveDetailJSONActivity.class );
            // Sent as a Serializable; both detail screens read it back with getSerializableExtra.
            intent.putExtra( "channel", channel );
        }
        adapter.activity.startActivity( intent );
    }
}
