/*
 * Shows the satellite listing: the layout is inflated once, the root view is kept across view
 * recreations, and a single SatelliteLoadTask is started on first creation. The task reports back
 * through showProgress, hideProgress and updateList, and reads the package-private categoryUrl,
 * adapter, adView and needsReload fields.
 */
package com.fenretia.tv2016boilerplate;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.chrismax.europetv.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SatelliteListFragment extends Fragment
{
    /**
     * Null until the first onCreateView; afterwards it is reused so the loaded list survives view
     * recreation.
     */
    private ViewGroup rootView;
    private ListView listView;
    private ProgressBar progressBar;

    /**
     * SatelliteAdListener also uses this, showing or hiding it as the banner loads or fails.
     */
    AdView adView;

    TvChannelAdapter adapter;
    String categoryUrl;

    /**
     * Starts true; while it stays true, SatelliteLoadTask calls updateList with flag 1, which
     * builds a new adapter.
     */
    boolean needsReload = true;

    /**
     * The null checks keep these harmless while progressBar has not been found yet.
     */
    final void showProgress( )
    {
        if ( progressBar != null )
            progressBar.setVisibility( View.VISIBLE );
    }

    final void hideProgress( )
    {
        if ( progressBar != null )
            progressBar.setVisibility( View.GONE );
    }

    void updateList( ArrayList<ChannelGroup> list, int flag )
    {
        try
        {
            // Flag 1, or having no adapter yet, replaces the adapter with a new one on the list;
            // any other flag, such as 0 from SatelliteLoadTask, goes to adapter.setItems with that
            // flag.
            if ( adapter == null || flag == 1 )
            {
                adapter = new TvChannelAdapter( getActivity( ), list );
                listView.setAdapter( adapter );
                return;
            }
            adapter.setItems( list, flag );
        }
        catch ( Exception ex )
        {
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Only the first call inflates and loads; later calls return the same view tree.
        if ( rootView == null )
        {
            rootView = (ViewGroup) inflater.inflate( R.layout.fragment_tv_satellite, container, false );
            listView = ( (ListView) rootView.findViewById( R.id.lvTVSatellite ) );
            listView.setFastScrollEnabled( true );

            adView = ( (AdView) rootView.findViewById( R.id.ads_banner ) );

            progressBar = ( (ProgressBar) rootView.findViewById( R.id.prgLoading ) );
            progressBar.getIndeterminateDrawable( ).setColorFilter( 0xff14a2e7, PorterDuff.Mode.SRC_ATOP );

            // The task reads the URL off the main thread: it is set before the task starts.
            categoryUrl = getArguments( ).getString( "category_url" );
            // Started only on first creation, so a recreated view keeps the loaded adapter instead
            // of downloading again.
            new SatelliteLoadTask( this ).execute( new Integer[0] );
        }
        else
        {
            // A view can have only one parent, so the cached root is detached from its previous
            // container before it is returned again.
            if ( rootView.getParent( ) != null )
                ((ViewGroup) this.rootView.getParent( ) ).removeView( this.rootView );
        }

        return rootView;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        Bundle args = getArguments( );

        getActivity( ).getString( R.string.app_name_temp );
        // Reads the same category_url argument again, so categoryUrl matches what onCreateView
        // used.
        categoryUrl = args.getString( "category_url" );
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onStart( )
    {
        super.onStart( );
    }

    @Override
    public void onResume( )
    {
        // Only with items listed: a hidden banner gets a fresh request, a visible one gets
        // adView.resume() instead.
        if ( this.adapter != null && this.adapter.getCount( ) > 0 )
        {
            if ( adView.getVisibility( ) != View.VISIBLE )
                adView.loadAd( new com.google.android.gms.ads.AdRequest.Builder( ).build( ) );
            else
                adView.resume( );
        }
        super.onResume( );
    }

    @Override
    public void onPause( )
    {
        super.onPause( );
    }

    @Override
    public void onStop( )
    {
        super.onStop( );
    }

    @Override
    public void onDestroy( )
    {
        super.onDestroy( );
    }
}
