/*
 * Record of ten nullable strings for one satellite entry, made Parcelable so a list of them fits
 * in an intent extra.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One satellite carrying a channel group; travels to SatelliteDetailActivity as a Parcelable.
 */
public class SatelliteDetailObj implements Parcelable
{
    /**
     * Android looks this field up by its exact name when unparcelling, and
     * SatelliteDetailObjCreator rebuilds the objects.
     */
    public static final Parcelable.Creator CREATOR = new SatelliteDetailObjCreator( );

    public String satellite;
    public String position;
    public String beam;
    public String frequency;
    public String system;
    public String srFec;
    public String encryption;
    public String packages;
    public String language;
    public String source;

    /**
     * Leaves every field null, for code that fills them one by one.
     */
    public SatelliteDetailObj( )
    {
    }

    SatelliteDetailObj( Parcel in )
    {
        // Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field
        // must change both methods, or the later fields get each other's values.
        satellite = in.readString( );
        position = in.readString( );
        beam = in.readString( );
        frequency = in.readString( );
        system = in.readString( );
        srFec = in.readString( );
        encryption = in.readString( );
        packages = in.readString( );
        language = in.readString( );
        source = in.readString( );
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // writeString and readString carry null through, so unset fields survive the trip.
        dest.writeString( satellite );
        dest.writeString( position );
        dest.writeString( beam );
        dest.writeString( frequency );
        dest.writeString( system );
        dest.writeString( srFec );
        dest.writeString( encryption );
        dest.writeString( packages );
        dest.writeString( language );
        dest.writeString( source );
    }

    @Override
    public int describeContents( )
    {
        // 0: none of the contents are file descriptors.
        return 0;
    }
}
