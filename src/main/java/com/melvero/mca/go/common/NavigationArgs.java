package com.melvero.mca.go.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigation state handed to screens under the "extraNav" key: the FragmentNavigation name, the
 * title, the menu position and the library page.
 */
public final
class NavigationArgs
    implements Parcelable
{
    /**
     * Parcelable requires this static CREATOR field.
     */
    public static final Creator<NavigationArgs> CREATOR = new NavigationArgsCreator();

    // public fields to allow direct access
    public String navigation;
    public String title;
    public int position = -1;
    public boolean enabled = false;
    public int libraryIndex = -1;
    public String url = "";

    public NavigationArgs()
    {
    }

    public NavigationArgs( Parcel in )
    {
        // Fields must be read in the same order writeToParcel writes them.
        navigation = in.readString();
        title = in.readString();
        position = in.readInt();
        enabled = in.readByte() != 0;
        libraryIndex = in.readInt();
        url = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel out, int flags )
    {
        out.writeString(this.navigation);
        out.writeString(this.title);
        out.writeInt(this.position);
        out.writeByte((byte) (this.enabled ? 1 : 0));
        out.writeInt(this.libraryIndex);
        out.writeString(this.url);
    }
}
