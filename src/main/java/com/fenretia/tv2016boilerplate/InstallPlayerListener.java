/*
 * Holds the PlayChannelListener only to reach its activity for startActivity. The dialog and
 * button arguments are ignored, so it must be set only on the button meant to open the store.
 */
package com.fenretia.tv2016boilerplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install in the "Install MX Player" dialog: opens the player's store page.
 */
class InstallPlayerListener implements DialogInterface.OnClickListener
{
    final PlayChannelListener owner;

    InstallPlayerListener( PlayChannelListener playChannelListener )
    {
        this.owner = playChannelListener;
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i )
    {
        owner.activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad" ) ) );
    }
}
