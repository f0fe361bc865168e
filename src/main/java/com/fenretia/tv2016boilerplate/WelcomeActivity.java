/*
 * onCreate only sets the welcome layout and starts StartupConfigTask with this activity; reading
 * the config and moving on both happen inside that task.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.chrismax.europetv.R;

/**
 * The launcher screen: reads the startup config, then hands over to MainActivity.
 */
public class WelcomeActivity extends AppCompatActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_welcome );

        new StartupConfigTask( this ).execute( );
    }
}
