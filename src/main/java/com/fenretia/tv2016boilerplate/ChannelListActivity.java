/*
 * Fragment that shows one category's channels and lets the user narrow them by category.
 * onCreateView builds the layout once, reads the arguments and starts exactly one loader: a Parse
 * query when "category_url" is empty, else LiveTvLoadTask. The loaders and category tasks work on
 * the package-visible fields (adapter, allChannels, categories). They report back through
 * updateList, showProgress and hideProgress.
 */
package com.fenretia.tv2016boilerplate;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.chrismax.europetv.R;
import com.google.android.gms.ads.AdView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

/**
 * Lists live channels: from the JSON at "category_url", or, when it is empty, from the Parse rows
 * of "category_code".
 */
public class ChannelListActivity extends Fragment implements View.OnClickListener
{
    /**
     * Cached across onCreateView calls, so a re-attach reuses the same view tree and does not
     * start a second load.
     */
    private ViewGroup rootView;
    private ListView listView;
    private ProgressBar progressBar;

    AdView adView;
    View categoryView;

    TvChannelAdapter adapter;
    String categoryUrl;
    String titleKey;
    String linkKey;

    ArrayList<Channel> allChannels;
    ArrayList<String> categories;

    boolean needsReload = true;

    /**
     * progressBar is null until the first onCreateView, so both helpers do nothing when called
     * before it.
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

    /**
     * No adapter or flag 1 rebuilds the adapter; otherwise the items and flag go to setItems. Any
     * exception, such as a load that ends after the list has left the screen, is swallowed.
     */
    void updateList( ArrayList<Channel> list, int flag )
    {
        try
        {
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
        // The view is built once and reused, so the list loads only on the first call.
        if ( rootView == null )
        {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = (ViewGroup) inflater.inflate( R.layout.fragment_tv_satellite, container, false );
            listView = (ListView) rootView.findViewById( R.id.lvTVSatellite );
            listView.setFastScrollEnabled( true );
            adView = (AdView) rootView.findViewById( R.id.ads_banner );
            categoryView = rootView.findViewById( R.id.txtCategory );
            categoryView.setOnClickListener( this );

            progressBar = (ProgressBar) rootView.findViewById( R.id.prgLoading );
            // Tints only the indeterminate spinner drawable; SRC_ATOP keeps its shape and replaces
            // its colour.
            progressBar.getIndeterminateDrawable( ).setColorFilter( 0xff14a2e7, PorterDuff.Mode.SRC_ATOP );

            // The arguments must carry "category_url"; when it is empty, "category_code" is taken
            // as the object id of a Category row.
            Bundle args = getArguments( );
            categoryUrl = args.getString( "category_url" );
            titleKey = args.getString( "key_name" );
            linkKey = args.getString( "key_url" );

            if ( categoryUrl.equals( "" ) )
            {
                // The bar shows before the query starts; findInBackground hands its result to
                // ChannelQueryCallback on the main thread.
                showProgress( );
                ParseQuery<ParseObject> query = ParseQuery.getQuery( "Channel" );
                // createWithoutData builds a pointer to that Category without fetching it, so only
                // Channel rows pointing at it match.
                query.whereEqualTo( "category", ParseObject.createWithoutData( "Category", args.getString( "category_code" ) ) );
                query.orderByAscending( "title" );
                // At most 1000 rows come back, the first 1000 by ascending title.
                query.setLimit( 1000 );
                query.findInBackground( new ChannelQueryCallback( this ) );
            }
            else
                new LiveTvLoadTask( this ).execute( );
        }
        else if ( rootView.getParent( ) != null )
            ( (ViewGroup) rootView.getParent( ) ).removeView( rootView );

        return rootView;
    }

    /**
     * The category picker: a menu of the loaded categories.
     */
    @Override
    public void onClick( View v )
    {
        // One item per entry of categories, in list order, anchored at the category label;
        // CategoryMenuListener receives the picked item.
        PopupMenu menu = new PopupMenu( getActivity( ), categoryView );
        for ( String category : categories )
            menu.getMenu( ).add( category );
        menu.setOnMenuItemClickListener( new CategoryMenuListener( this ) );
        menu.show( );
    }
}
