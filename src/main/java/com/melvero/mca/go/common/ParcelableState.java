package com.melvero.mca.go.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generic state that saves information to be remembered or recovered.
 */
public final
class ParcelableState
    implements Parcelable
{
    /**
     * Parcelable requires this static CREATOR field.
     */
    public static final Creator<ParcelableState> CREATOR = new ParcelableStateCreator();
    
    // public fields to allow direct access
    public int index = -1;
    public int count = -1;
    public byte flags = 0;
    
    public ParcelableState() 
    {
    }
    
    public ParcelableState( Parcel in ) 
    {
    	// Fields must be read in the same order writeToParcel writes them: index, count, flags.
    	index = in.readInt();
    	count = in.readInt();
    	flags = in.readByte();
    }
    
    //==========================================================================================
    // Basic Parcelable implementation methods only
    //==========================================================================================
    
    @Override
    public int describeContents() 
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int flags ) 
    {
    	out.writeInt(this.index);
    	out.writeInt(this.count);
    	// The flags parameter holds the parcel write flags and is separate from the flags field
    	// written here.
    	out.writeByte(this.flags);
    }
}
