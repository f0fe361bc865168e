/*
 * Hosts the drawer and the live mode switch. Every drawer row click, and the first launch, becomes
 * a MenuActionRunnable posted on the drawer layout, which acts on the view id. The switch state
 * lives in the default shared preferences as "key_tv_type", where 1 means live, and
 * TvTypeSwitchListener applies it.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chrismax.europetv.R;

/**
 * The main screen: a drawer of menu rows and the live / satellite switch over content_frame.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * All seven rows send clicks to onClick, which passes the clicked id on; a row left out of
     * this array does nothing.
     */
    private static final int[] MENU_ROWS = { R.id.menu_local, R.id.menu_english, R.id.menu_sport, R.id.menu_music, R.id.menu_movie, R.id.menu_rate, R.id.menu_share };

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    TextView modeLabel;
    // The rows shown only in live mode: their satellite lists have no URL.
    View localMenuView;
    View contentView;
    View liveView;
    View loadingView;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        drawerLayout = (DrawerLayout) findViewById( R.id.drawer_layout );
        drawerToggle = new ActionBarDrawerToggle( this, drawerLayout, R.string.app_name, R.string.app_name );
        drawerLayout.addDrawerListener( drawerToggle );
        getSupportActionBar( ).setDisplayHomeAsUpEnabled( true );
        drawerToggle.syncState( );

        modeLabel = (TextView) findViewById( R.id.modeLabel );
        // Going by the ids, these four fields hold the english, sport, music and movie rows, in
        // that order.
        localMenuView = findViewById( R.id.menu_english );
        contentView = findViewById( R.id.menu_sport );
        liveView = findViewById( R.id.menu_music );
        loadingView = findViewById( R.id.menu_movie );
        for ( int id : MENU_ROWS )
            findViewById( id ).setOnClickListener( this );

        // Any stored value other than 1, the default 0 included, means not live.
        boolean isLive = PreferenceManager.getDefaultSharedPreferences( this ).getInt( "key_tv_type", 0 ) == 1;
        Switch tvTypeSwitch = (Switch) findViewById( R.id.switchTvType );
        TvTypeSwitchListener switchListener = new TvTypeSwitchListener( this );
        // setChecked runs before any listener is attached, so it fires nothing. The listener is
        // called once by hand to apply the stored mode, then attached for user changes.
        tvTypeSwitch.setChecked( isLive );
        switchListener.onCheckedChanged( tvTypeSwitch, isLive );
        tvTypeSwitch.setOnCheckedChangeListener( switchListener );

        // Local opens only on a fresh start; after recreation the fragment manager restores the
        // previous content.
        if ( savedInstanceState == null )
            drawerLayout.post( new MenuActionRunnable( this, R.id.menu_local ) );
    }

    @Override
    public void onClick( View v )
    {
        drawerLayout.closeDrawers( );
        // Posting defers the action until this click has returned and the drawer has started
        // closing.
        drawerLayout.post( new MenuActionRunnable( this, v.getId( ) ) );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The toggle consumes the home button to open or close the drawer.
        return drawerToggle.onOptionsItemSelected( item ) || super.onOptionsItemSelected( item );
    }
}
