/*
 * Detail screen for the Channel passed in the "channel" extra. onCreate wires Play, Rate and
 * Report to their listeners and starts loading an interstitial. It calls loadStream last, so the
 * loader finds the channel and views already set. A play count in the default shared preferences,
 * "number_of_click_play", ties playing to leaving: back shows the ad only when the count is above
 * 0, and closing the ad resets it.
 */
package com.fenretia.tv2016boilerplate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.chrismax.europetv.R;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The detail screen of a channel whose stream URL is looked up at its link first.
 */
public class LiveDetailJSONActivity extends AppCompatActivity
{
    Channel channel;
    View playerView;
    ProgressBar progressBar;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_live_detail );

        channel = (Channel) getIntent( ).getSerializableExtra( "channel" );
        setTitle( channel.title );

        // Package-visible so LiveDetailActivity can toggle them directly.
        playerView = findViewById( R.id.btnPlay );
        progressBar = (ProgressBar) findViewById( R.id.prgLoading );
        playerView.setOnClickListener( new PlayChannelListener( this ) );
        findViewById( R.id.btnRate ).setOnClickListener( new RateAppListener( this ) );
        findViewById( R.id.btnReport ).setOnClickListener( new LiveDetailJsonReportListener( this ) );

        interstitial = new InterstitialAd( this );
        interstitial.setAdListener( new LiveDetailAdListener( this ) );
        interstitial.loadAd( new com.google.android.gms.ads.AdRequest.Builder( ).build( ) );

        loadStream( );
    }

    /**
     * Resolves the stream off the main thread; the player shows when it is done.
     */
    void loadStream( )
    {
        // A plain thread, so anything it changes on screen has to be posted back to the main
        // thread.
        new Thread( new StreamUrlLoader( this ) ).start( );
    }

    boolean isPackageInstalled( String packageName, Context context )
    {
        try
        {
            // Flags 0 asks only for basic info; an absent package throws NameNotFoundException,
            // which maps to false.
            context.getPackageManager( ).getPackageInfo( packageName, 0 );
            return true;
        }
        catch ( PackageManager.NameNotFoundException ex )
        {
            return false;
        }
    }

    void onInterstitialClosed( )
    {
        // commit writes synchronously, so the reset is stored before the close handling continues.
        PreferenceManager.getDefaultSharedPreferences( this ).edit( ).putInt( "number_of_click_play", 0 ).commit( );
    }

    /**
     * Leaving after a play shows the interstitial when it has loaded; its close finishes.
     */
    @Override
    public void onBackPressed( )
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
        // This method never changes the count; only onInterstitialClosed resets it.
        if ( prefs.getInt( "number_of_click_play", 0 ) > 0 && interstitial.isLoaded( ) )
            interstitial.show( );
        else
            super.onBackPressed( );
    }
}
