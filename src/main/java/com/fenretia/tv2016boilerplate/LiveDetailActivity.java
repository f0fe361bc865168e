/*
 * Keeps the parent's screen, ad and buttons, and changes only loading and reporting.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Bundle;
import android.view.View;

import com.chrismax.europetv.R;

/**
 * The detail screen of a channel whose link plays as it is (type 0): no lookup, and Report
 * through LiveDetailReportListener.
 */
public class LiveDetailActivity extends LiveDetailJSONActivity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate, so it replaces the Report listener the parent set there.
        findViewById( R.id.btnReport ).setOnClickListener( new LiveDetailReportListener( this ) );
    }

    /**
     * The parent's onCreate calls this before this class's own onCreate lines run, so the player
     * shows at once.
     */
    @Override
    void loadStream( )
    {
        playerView.setVisibility( View.VISIBLE );
        progressBar.setVisibility( View.GONE );
    }
}
