/*
 * Record for one named entry with its satellites list, built by SatelliteLoadTask.
 */
package com.fenretia.tv2016boilerplate;

import java.util.ArrayList;

public class ChannelGroup
{
    public String name;
    public int type;
    public String url;
    public ArrayList satellites;
    public int index;
}
