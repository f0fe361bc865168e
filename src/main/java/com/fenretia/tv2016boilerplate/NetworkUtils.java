/*
 * Static helpers for the loader tasks: a connectivity check, a blocking HTTP GET that has to run
 * off the main thread, and the picker that gives each run of same-initial names its section index.
 */
package com.fenretia.tv2016boilerplate;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class NetworkUtils
{
    // Returns a section index in 1..10 that differs from the current one.
    public static int nextGroupIndex( int currIndex )
    {
        // The ends are fixed: 10 always steps down to 9 and 1 always steps up to 2.
        if ( currIndex == 10 )
            return 9;

        if ( currIndex == 1 )
        {
            return 2;
        }
        else
        {
            // Math.random() is in [0, 1), so rand is 1..10. For example 0.43 gives 5.3, cast to 5,
            // and if the current index is also 5 the result becomes 6. On a first call with 0, any
            // of 1..10 can come back.
            int rand = (int) ( Math.random( ) * 10 + 1 );
            if ( rand == currIndex )
                return rand + 1;
            return rand;
        }
    }

    // Downloads the body of the given URL as UTF-8 text, or null on failure.
    public static String fetchUrl( String url )
    {
        HttpParams params = new BasicHttpParams( );
        HttpProtocolParams.setVersion( params, HttpVersion.HTTP_1_1 );
        HttpProtocolParams.setContentCharset( params, "UTF-8" );

        params.setBooleanParameter( "http.protocol.expect-continue", false );
        HttpClient httpclient = new DefaultHttpClient( params );
        HttpGet httpget = new HttpGet( url );

        String output = null;
        try
        {
            // Any failure, from a connection error to a bad entity, is swallowed and leaves output
            // null.
            output = EntityUtils.toString( httpclient.execute( httpget ).getEntity( ), "UTF-8" );
        }
        catch ( Exception ex )
        {
        }

        // Runs on both paths, so the client's connections are released before returning.
        httpclient.getConnectionManager( ).shutdown( );
        return output;
    }

    public static boolean isNetworkAvailable( Activity activity )
    {
        ConnectivityManager connectivityMan = (ConnectivityManager) activity.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo info = connectivityMan.getActiveNetworkInfo( );
        // getActiveNetworkInfo returns null with no active network, so both no network and one
        // still connecting give false.
        return ( info != null && info.isConnected( ) );
    }
}
