/*
 * List adapter that turns satellite detail entries into rows, one row per element of a backing
 * list. Each row carries a badge numbered from one, with alternating colours. The constructor uses
 * the caller's list directly without copying it, so later setItems calls also change that caller's
 * list. Rows are inflated once and then reused through a view holder stored as the view's tag.
 */
package com.fenretia.tv2016boilerplate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chrismax.europetv.R;

import java.util.ArrayList;

public class SatelliteDetailAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Empty default, used when the constructor receives null, so getCount returns 0 instead of
     * failing.
     */
    private ArrayList items = new ArrayList();

    public SatelliteDetailAdapter(Activity activity, ArrayList list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (list != null) {
            items = list;
        }
    }

    /**
     * A type of 1 replaces the current contents and any other type appends to them. A null list is
     * ignored and triggers no refresh.
     */
    public void setItems(ArrayList list, int type) {
        if (list != null) {
            if (type == 1) {
                items.clear();
            }
            items.addAll(list);
            // Tells the attached list to re-query getCount and getView so the new rows appear.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SatelliteViewHolder holder;
        // A null view means a fresh row, so the layout is inflated and its eleven TextViews are
        // looked up once. A recycled row gets them back from its tag, which avoids repeated
        // findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.row_tv_satellite_detail, null);
            holder = new SatelliteViewHolder(this);
            holder.satellite = (TextView) view.findViewById(R.id.txtSatellite);
            holder.packages = (TextView) view.findViewById(R.id.txtPackages);
            holder.position = (TextView) view.findViewById(R.id.txtPosition);
            holder.beam = (TextView) view.findViewById(R.id.txtBeam);
            holder.lang = (TextView) view.findViewById(R.id.txtLang);
            holder.encryption = (TextView) view.findViewById(R.id.txtEncryption);
            holder.system = (TextView) view.findViewById(R.id.txtSystem);
            holder.srfec = (TextView) view.findViewById(R.id.txtSrfec);
            holder.frequency = (TextView) view.findViewById(R.id.txtFrequency);
            holder.source = (TextView) view.findViewById(R.id.txtSource);
            holder.tvLogo = (TextView) view.findViewById(R.id.txtTVLogo);
            view.setTag(holder);
        } else {
            holder = (SatelliteViewHolder) view.getTag();
        }
        // Assumes every item is a SatelliteDetailObj; any other element type makes this cast throw
        // ClassCastException.
        SatelliteDetailObj item = (SatelliteDetailObj) items.get(position);
        holder.satellite.setText(item.satellite);
        holder.position.setText(item.position);
        holder.beam.setText(item.beam);
        holder.frequency.setText(item.frequency);
        holder.srfec.setText(item.srFec);
        holder.encryption.setText(item.encryption);
        holder.source.setText(item.source);
        holder.system.setText(item.system);
        holder.lang.setText(item.language);
        holder.packages.setText(item.packages);
        // The badge shows the 1-based position, e.g. position 0 displays "1" and position 9
        // displays "10".
        holder.tvLogo.setText("" + (position + 1));
        // Even positions are blue and odd ones yellow, so rows numbered 1, 3, 5 are blue and rows
        // 2, 4 are yellow.
        if (position % 2 == 0) {
            holder.tvLogo.setBackgroundResource(R.drawable.shape_circle_blue_40);
        } else {
            holder.tvLogo.setBackgroundResource(R.drawable.shape_circle_yellow_40);
        }
        // A new listener is set on every bind and replaces the one a recycled row had before.
        view.setOnClickListener(new EmptyItemClickListener(this));
        return view;
    }
}
