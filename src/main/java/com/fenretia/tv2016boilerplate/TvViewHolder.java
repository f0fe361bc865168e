/*
 * No logic: two TextView slots, name and logo, plus the adapter set at construction.
 */
package com.fenretia.tv2016boilerplate;

import android.widget.TextView;

/**
 * The looked-up views of one row_tv row.
 */
class TvViewHolder
{
    final TvChannelAdapter adapter;

    TextView name;
    TextView logo;

    TvViewHolder( TvChannelAdapter adapter )
    {
        this.adapter = adapter;
    }
}
