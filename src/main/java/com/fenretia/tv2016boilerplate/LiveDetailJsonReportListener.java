/*
 * Opens a chooser for a prefilled report mail about the channel shown in LiveDetailJSONActivity.
 * The app name goes in the subject and the channel title in the body, and the message/rfc822 type
 * lists apps registered for mail.
 */
package com.fenretia.tv2016boilerplate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.chrismax.europetv.R;

class LiveDetailJsonReportListener implements View.OnClickListener
{
    final LiveDetailJSONActivity activity;

    LiveDetailJsonReportListener( LiveDetailJSONActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View v )
    {
        Intent emailIntent = new Intent( "android.intent.action.SEND" );
        emailIntent.setType( "message/rfc822" );
        emailIntent.putExtra( "android.intent.extra.EMAIL", new String[]{ "support@mail.example" } );
        emailIntent.putExtra( "android.intent.extra.SUBJECT", "[ " + activity.getString( R.string.app_name ) + " ] - Report Channel" );
        emailIntent.putExtra( "android.intent.extra.TEXT", "The channel " + activity.channel.title + " does not work, please update it." );
        try
        {
            // If starting the chooser throws ActivityNotFoundException, a short toast is shown
            // instead and nothing else happens.
            activity.startActivity( Intent.createChooser( emailIntent, "Report Channel" ) );
        }
        catch ( ActivityNotFoundException ex )
        {
            Toast.makeText( activity, "No installed email app", Toast.LENGTH_SHORT ).show( );
        }
    }
}
