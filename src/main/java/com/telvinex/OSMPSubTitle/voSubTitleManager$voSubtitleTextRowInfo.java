/*
 * Gathers the text entries of one subtitle row and its row descriptor. parse reads
 * voSubtitleTextInfoEntry records until one fails, then reads the voSubtitleTextRowDescriptor that
 * follows them in the parcel.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

import java.util.ArrayList;

public class voSubTitleManager$voSubtitleTextRowInfo {
	final voSubTitleManager this$0;
	ArrayList<voSubTitleManager$voSubtitleTextInfoEntry> textInfoEntry;
	voSubTitleManager$voSubtitleTextRowDescriptor textRowDes;

    voSubTitleManager$voSubtitleTextRowInfo(voSubTitleManager manager) {
		this$0 = manager;
		textInfoEntry = new ArrayList();
		textRowDes = new voSubTitleManager$voSubtitleTextRowDescriptor(this$0);
	}

	final boolean parse(Parcel objParcel) {
		boolean bret = false;
		boolean bFind = false;
		// The list is rebuilt on each parse, so entries from an earlier call do not carry over.
		this.textInfoEntry = new ArrayList();
		while (true) {
			voSubTitleManager$voSubtitleTextInfoEntry subtitle = new voSubTitleManager$voSubtitleTextInfoEntry(this$0);
			// An entry that fails on a mismatched tag rewinds that tag, so the descriptor's 109
			// tag is still there to read.
			if (!subtitle.parse(objParcel)) {
				break;
			}
			this.textInfoEntry.add(subtitle);
			bFind = true;
		}
		// A row with no text entries returns false without reading a descriptor.
		if (bFind) {
			this.textRowDes = new voSubTitleManager$voSubtitleTextRowDescriptor(this$0);
			if (this.textRowDes.parse(objParcel)) {
				bret = true;
			}
		}
		return bret;
	}

    public ArrayList<voSubTitleManager$voSubtitleTextInfoEntry> getTextInfoEntry() {
		return textInfoEntry;
	}

    public voSubTitleManager$voSubtitleTextRowDescriptor getTextRowDes() {
		return textRowDes;
	}
}
