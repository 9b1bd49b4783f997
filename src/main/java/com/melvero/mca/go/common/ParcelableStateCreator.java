/*
 * Parcelable creator used as ParcelableState.CREATOR; it reads the index, count and flags through
 * the Parcel constructor and allocates typed ParcelableState arrays.
 */
package com.melvero.mca.go.common;

import android.os.Parcel;
import android.os.Parcelable;

final  
class ParcelableStateCreator
    implements Parcelable.Creator
{
    ParcelableStateCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ParcelableState(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelableState[size];
    }

}
