/*
 * Parcelable creator that rebuilds NavigationArgs through its Parcel constructor and allocates
 * typed NavigationArgs arrays for the framework.
 */
package com.melvero.mca.go.common;

import android.os.Parcel;
import android.os.Parcelable;

final  
class NavigationArgsCreator
    implements Parcelable.Creator {

    NavigationArgsCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new NavigationArgs(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new NavigationArgs[size];
    }
}
