package com.melvero.mca.go.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator that rebuilds ParcelableState from a parcel and sizes arrays for parcel array reads.
 */
final  
class ParcelableStateCreator
    implements Parcelable.Creator
{
    ParcelableStateCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel1)
    {
        return new ParcelableState(parcel1);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ParcelableState[i];
    }

}
