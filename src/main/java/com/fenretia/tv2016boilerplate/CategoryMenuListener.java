/*
 * The chosen popup item's title serves twice: as the screen title, and as the category key for a
 * new CategoryFilterTask, which compares it exactly with each channel's category.
 */
package com.fenretia.tv2016boilerplate;

import android.view.MenuItem;
import android.widget.PopupMenu;

class CategoryMenuListener implements PopupMenu.OnMenuItemClickListener
{
    final ChannelListActivity owner;

    CategoryMenuListener( ChannelListActivity activity )
    {
        owner = activity;
    }

    @Override
    public boolean onMenuItemClick( MenuItem item )
    {
        String category = item.getTitle( ).toString( );
        owner.getActivity().setTitle( category );

        new CategoryFilterTask( owner, category ).execute( );
        return true;
    }
}
