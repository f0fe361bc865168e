/*
 * Plain serializable record for one channel, filled by LiveTvLoadTask and ChannelQueryCallback
 * from server data.
 */
package com.fenretia.tv2016boilerplate;

import java.io.Serializable;

public class Channel implements Serializable
{
    public String title;
    public String category;
    public String link;
    public int position;
    public int type;
    public int sectionIndex;
}
