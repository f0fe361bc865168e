/*
 * Parcelable creator that rebuilds SatelliteDetailObj instances from a Parcel and allocates arrays
 * of that type. The untyped overrides delegate to the typed helpers, so both paths produce the
 * same objects.
 */
package com.fenretia.tv2016boilerplate;

import android.os.Parcel;
import android.os.Parcelable;

final class SatelliteDetailObjCreator implements Parcelable.Creator {

    public SatelliteDetailObj createObject(Parcel source) {
        return new SatelliteDetailObj(source);
    }

    public SatelliteDetailObj[] createArray(int size) {
        return new SatelliteDetailObj[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createObject(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
