/*
 * Runs from Application.onCreate, ahead of every activity, so Parse queries such as
 * ChannelListActivity's find the client set up. The id, key and server come only from string
 * resources.
 */
package com.fenretia.tv2016boilerplate;

import android.app.Application;

import com.chrismax.europetv.R;
import com.parse.Parse;

/**
 * Connects Parse once per process, before any screen, to the server the string resources name.
 */
public class TvApplication extends Application
{
    @Override
    public void onCreate( )
    {
        super.onCreate( );
        Parse.initialize( new Parse.Configuration.Builder( this )
                .applicationId( getString( R.string.parse_app_id ) )
                .clientKey( getString( R.string.parse_client_key ) )
                .server( getString( R.string.parse_server_url ) )
                .build( ) );
    }
}
