/*
 * Click handler attached to every satellite detail row; it keeps the adapter it was given, but
 * clicking a row does nothing.
 */
package com.fenretia.tv2016boilerplate;

import android.view.View;

class EmptyItemClickListener implements View.OnClickListener {
    final SatelliteDetailAdapter adapter;

    EmptyItemClickListener(SatelliteDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
