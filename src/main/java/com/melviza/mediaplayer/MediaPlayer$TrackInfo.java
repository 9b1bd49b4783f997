/*
 * Describes one media track by type code, language and name. Instances come from explicit values
 * or from a Parcel, and toString renders a readable summary. The timed text task builds its
 * external subtitle entries with type 3 and the subtitle class tag as the language.
 */
package com.melviza.mediaplayer;

import android.os.Parcel;

public class MediaPlayer$TrackInfo {
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    final String mLanguage;
    final String mName;
    final int mTrackType;

    MediaPlayer$TrackInfo(int trackType, String language, String name) {
        this.mTrackType = trackType;
        this.mLanguage = language;
        this.mName = name;
    }

    /**
     * Reads the fields in the order int type, string language, string name, so the parcel's writer
     * must use the same order.
     */
    MediaPlayer$TrackInfo(Parcel in) {
        this.mTrackType = in.readInt();
        this.mLanguage = in.readString();
        this.mName = in.readString();
    }

    public String getLanguage() {
        return this.mLanguage;
    }

    public String getName() {
        return this.mName;
    }

    public int getTrackType() {
        return this.mTrackType;
    }

    /**
     * For example, type 3 with language en and name null gives TrackInfo( timedtext,en, null), and
     * an unlisted type 7 shows as unknown(7).
     */
    public String toString() {
        String trackType;
        switch (this.mTrackType) {
            case MEDIA_TRACK_TYPE_UNKNOWN:
                trackType = "unknown";
                break;
            case MEDIA_TRACK_TYPE_VIDEO:
                trackType = "video";
                break;
            case MEDIA_TRACK_TYPE_AUDIO:
                trackType = "audio";
                break;
            case MEDIA_TRACK_TYPE_TIMEDTEXT:
                trackType = "timedtext";
                break;
            default:
                trackType = "unknown(" + this.mTrackType + ")";
                break;
        }
        return "TrackInfo( " + trackType + "," + this.mLanguage + ", " + this.mName + ")";
    }
}
