/*
 * Decodes one subtitle entry: tag 2, a duration int, then a voRect and a voSubtitleDisplayInfo
 * parsed back to back from the same parcel. Both parts must succeed for parse to return true.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

public class voSubTitleManager$voSubtitleInfoEntry {
    final voSubTitleManager this$0;
    int duration;
    voSubTitleManager$voSubtitleDisplayInfo subtitleDispInfo;
    voSubTitleManager$voRect subtitleRectInfo;

    voSubTitleManager$voSubtitleInfoEntry(voSubTitleManager manager) {
        this$0 = manager;
        // The duration stays -1 until a parse reads one, and voSubtitleInfo treats any entry of -1
        // as making its maximum -1.
        duration = -1;
        subtitleRectInfo = new voSubTitleManager$voRect(this$0);
        subtitleDispInfo = new voSubTitleManager$voSubtitleDisplayInfo(this$0);
    }

    final boolean parse(Parcel objParcel) {
        boolean bret = false;
        if (objParcel.readInt() != 2) {
            // The tag is pushed back only when data remains after it, so a tag read as the final
            // int leaves the position at the end.
            if (objParcel.dataAvail() > 0) {
                objParcel.setDataPosition(objParcel.dataPosition() - 4);
            }
        } else {
            this.duration = objParcel.readInt();
            // Both sub-objects are replaced before their parses, so a failed parse leaves fresh
            // objects rather than the earlier ones.
            this.subtitleRectInfo = new voSubTitleManager$voRect(this$0);
            if (this.subtitleRectInfo.parse(objParcel)) {
                this.subtitleDispInfo = new voSubTitleManager$voSubtitleDisplayInfo(this$0);
                if (this.subtitleDispInfo.parse(objParcel)) {
                    bret = true;
                }
            }
        }
        return bret;
    }

    public int getDuration() {
        return this.duration;
    }

    public voSubTitleManager$voSubtitleDisplayInfo getSubtitleDispInfo() {
        return this.subtitleDispInfo;
    }

    public voSubTitleManager$voRect getSubtitleRectInfo() {
        return this.subtitleRectInfo;
    }
}
