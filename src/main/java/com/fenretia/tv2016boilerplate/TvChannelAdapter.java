/*
 * List adapter for a mixed list of Channel and ChannelGroup items. Each item is drawn as a name
 * plus a one-letter circle badge whose colour follows the item's index. As in the satellite
 * adapter, the caller's list is used directly, and setItems either replaces or appends. Each row
 * gets a TvItemClickListener that is handed the object bound to that row when getView runs.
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

public class TvChannelAdapter extends BaseAdapter {
    /**
     * Also used in getView to look up the fallback name string.
     */
    Activity activity;
    private LayoutInflater inflater;
    private ArrayList items = new ArrayList();

    public TvChannelAdapter(Activity activity, ArrayList list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        if (list != null) {
            items = list;
        }
    }

    /**
     * A type of 1 clears the list before adding and any other type appends; a null list is
     * ignored.
     */
    public void setItems(ArrayList list, int type) {
        if (list != null) {
            if (type == 1) {
                items.clear();
            }
            items.addAll(list);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        TvViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_tv, null);
            holder = new TvViewHolder(this);
            holder.name = (TextView) view.findViewById(R.id.txtTVName);
            holder.logo = (TextView) view.findViewById(R.id.txtTVLogo);
            view.setTag(holder);
        } else {
            holder = (TvViewHolder) view.getTag();
        }
        // Items that are neither Channel nor ChannelGroup keep these defaults, showing the country
        // name with index 1, which gives a blue badge.
        Object obj = items.get(position);
        String text = activity.getString(R.string.country_name);
        int index = 1;
        if (obj instanceof Channel) {
            // Names are trimmed before display so that a leading space cannot become the badge
            // letter.
            text = ((Channel) obj).title.trim();
            index = ((Channel) obj).sectionIndex;
        } else if (obj instanceof ChannelGroup) {
            text = ((ChannelGroup) obj).name.trim();
            index = ((ChannelGroup) obj).index;
        }
        holder.name.setText(text);
        // The length check is needed because substring(0, 1) would throw on an empty name. For
        // example, a trimmed "bbc one" gives the badge letter "B".
        if (text.length() > 0) {
            holder.logo.setText(text.substring(0, 1).toUpperCase());
        } else {
            holder.logo.setText("");
        }
        // circle colour chosen by the item's index
        switch (index) {
            // Indexes outside 1 to 10 match no case and set no background, so a recycled row keeps
            // the colour of the item it showed before.
            case 1:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_blue_40);
                break;
            case 2:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_blue_light_40);
                break;
            case 3:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_blue_verylight_40);
                break;
            case 4:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_green_40);
                break;
            case 5:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_grey_40);
                break;
            case 6:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_pink_40);
                break;
            case 7:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_purple_40);
                break;
            case 8:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_red_40);
                break;
            case 9:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_red_light_40);
                break;
            case 10:
                holder.logo.setBackgroundResource(R.drawable.shape_circle_yellow_40);
                break;
        }
        // Binds the listener to the object currently at this position; a recycled row gets a new
        // listener for its new item.
        view.setOnClickListener(new TvItemClickListener(this, obj));
        return view;
    }
}
