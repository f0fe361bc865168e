/*
 * Decides at launch whether live mode is on, then moves from WelcomeActivity to MainActivity.
 * onPreExecute warns with a toast when offline, and checkLiveEnabled downloads and reads the
 * remote config on the worker thread. openNextScreen stores the answer as key_tv_type, 1 or 0,
 * before starting MainActivity.
 */
package com.fenretia.tv2016boilerplate;

import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.chrismax.europetv.R;

import org.json.JSONObject;

class StartupConfigTask extends AsyncTask<Void, Void, Boolean>
{
    final WelcomeActivity activity;

    StartupConfigTask( WelcomeActivity activity )
    {
        this.activity = activity;
    }

    protected Boolean checkLiveEnabled( Void... params )
    {
        boolean result = false;

        // Being offline or getting a null download also yields false, so the app continues with
        // type 0.
        if ( NetworkUtils.isNetworkAvailable( activity ) )
        {
            String url = "https://files.example/config/europe_config.txt";
            url = UrlResolver.resolve( activity.getString( R.string.app_name_temp ), url );

            String json = NetworkUtils.fetchUrl( url );
            if ( json != null )
            {
                try
                {
                    JSONObject jsonObject = new JSONObject( json );
                    // getInt throws when the key is absent or not a number, giving false; any
                    // non-zero value, such as 2, counts as enabled.
                    int live = jsonObject.getInt( "android_live_enable" );

                    if ( live != 0 )
                        result = true;
                }
                catch ( Exception ex )
                {
                }
            }
        }

        return result;
    }

    protected void openNextScreen( Boolean result )
    {
        // commit() writes synchronously, so the value is stored before MainActivity starts.
        if ( result )
            PreferenceManager.getDefaultSharedPreferences( activity ).edit( ).putInt( "key_tv_type", 1 ).commit( );
        else
            PreferenceManager.getDefaultSharedPreferences( activity ).edit( ).putInt( "key_tv_type", 0 ).commit( );

        Intent i = new Intent( activity, MainActivity.class );
        activity.startActivity( i );
        // Finishing keeps the welcome screen off the back stack.
        activity.finish( );
    }

    @Override
    protected void onPreExecute( )
    {
        super.onPreExecute( );

        if ( !NetworkUtils.isNetworkAvailable( activity ) )
            Toast.makeText( activity, "No network connection", Toast.LENGTH_SHORT ).show( );
    }

    @Override
    protected Boolean doInBackground( Void... params )
    {
        return checkLiveEnabled( params );
    }

    @Override
    protected void onPostExecute( Boolean result )
    {
        openNextScreen( result );
    }
}
