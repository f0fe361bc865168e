/*
 * Has no logic: eleven TextView slots, null until assigned, plus the adapter fixed at
 * construction; tvLogo is a TextView too, so the logo shows as text.
 */
package com.fenretia.tv2016boilerplate;

import android.widget.TextView;

/**
 * The looked-up views of one row_tv_satellite_detail row.
 */
class SatelliteViewHolder
{
    final SatelliteDetailAdapter adapter;

    TextView satellite;
    TextView packages;
    TextView position;
    TextView beam;
    TextView lang;
    TextView encryption;
    TextView system;
    TextView srfec;
    TextView frequency;
    TextView source;
    TextView tvLogo;

    SatelliteViewHolder( SatelliteDetailAdapter adapter )
    {
        this.adapter = adapter;
    }
}
