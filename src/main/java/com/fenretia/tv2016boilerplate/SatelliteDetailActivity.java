/*
 * Fills its list from the "satellites" and "title" extras that TvItemClickListener supplies, and
 * loads a banner and an interstitial. Back presses go through showAd and never reach the default
 * back handling.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.chrismax.europetv.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Lists the satellites of one channel group; leaving shows the interstitial.
 */
public class SatelliteDetailActivity extends AppCompatActivity
{
    AdView adContainer;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_satellite_detail );
        setTitle( getIntent( ).getStringExtra( "title" ) );

        ListView listView = (ListView) findViewById( R.id.lvSatelliteDetail );
        listView.setAdapter( new SatelliteDetailAdapter( this, getIntent( ).getParcelableArrayListExtra( "satellites" ) ) );

        adContainer = (AdView) findViewById( R.id.adContainer );
        adContainer.setAdListener( new SatelliteAdVisibilityListener( this ) );
        adContainer.loadAd( new com.google.android.gms.ads.AdRequest.Builder( ).build( ) );

        interstitial = new InterstitialAd( this );
        interstitial.setAdListener( new SatelliteAdCloseListener( this ) );
        interstitial.loadAd( new com.google.android.gms.ads.AdRequest.Builder( ).build( ) );
    }

    /**
     * Shows the interstitial when it has loaded, else leaves.
     */
    void showAd( )
    {
        // A failed or still-loading ad is skipped, so back never stalls. After show, this method
        // does not finish, and leaving depends on the interstitial's listener.
        if ( interstitial.isLoaded( ) )
            interstitial.show( );
        else
            finish( );
    }

    @Override
    public void onBackPressed( )
    {
        // super.onBackPressed is never called, so back leaves only through showAd.
        showAd( );
    }
}
