/*
 * Close-button handler for the install dialog in PlayChannelListener; any click just dismisses the
 * dialog that sent it.
 */
package com.fenretia.tv2016boilerplate;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PlayChannelListener owner;

    DismissDialogListener(PlayChannelListener playChannelListener) {
        this.owner = playChannelListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
