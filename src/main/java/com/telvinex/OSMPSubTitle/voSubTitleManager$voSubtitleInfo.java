/*
 * Holds one decoded set of subtitle entries and its timestamp. parse reads a tag int of 1, the
 * timestamp and a tag of 100. It then decodes voSubtitleInfoEntry records until the parcel is
 * empty or one fails, and afterwards computes maxDuration from their durations. sortByZIndex can
 * then reorder the list by z-order.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;

public class voSubTitleManager$voSubtitleInfo {
	final voSubTitleManager this$0;
	int maxDuration;
	ArrayList<voSubTitleManager$voSubtitleInfoEntry> subtitleEntry;
	int timeStamp;

    public voSubTitleManager$voSubtitleInfo(voSubTitleManager manager) {
		this$0 = manager;
		timeStamp = 0;
		maxDuration = -1;
		subtitleEntry = new ArrayList();
	}

	/**
	 * Starts from the current maxDuration, which is -1 after construction, and keeps the largest
	 * duration; any entry of -1 forces -1 and stops the loop. Durations 500 and 1200 give 1200,
	 * while 500 and -1 give -1.
	 */
	private int getMaxDuration() {
		if (subtitleEntry != null) {
			for (int i = 0; i < subtitleEntry.size(); i++) {
				voSubTitleManager$voSubtitleInfoEntry objvoSubtitleInfoEntry = subtitleEntry.get(i);
				if (objvoSubtitleInfoEntry.duration == -1) {
					maxDuration = -1;
					break;
				} else if (objvoSubtitleInfoEntry.duration > maxDuration) {
					maxDuration = objvoSubtitleInfoEntry.duration;
				}
			}
			return maxDuration;
		}
		return 0;
	}

    public ArrayList<voSubTitleManager$voSubtitleInfoEntry> getSubtitleEntry() {
		return subtitleEntry;
	}

	public int getTimeStamp() {
		return timeStamp;
	}

	public boolean parse(Parcel objParcel) {
		boolean bret = false;
		if (objParcel.readInt() == 1) {
			timeStamp = objParcel.readInt();
			if (objParcel.readInt() == 100) {
				// Stops at the first entry that fails to parse; that entry's own parse rewinds a
				// mismatched tag.
				while (objParcel.dataAvail() > 0) {
                    voSubTitleManager$voSubtitleInfoEntry objvoSubtitleInfoEntry = new voSubTitleManager$voSubtitleInfoEntry(this$0);
					if (!objvoSubtitleInfoEntry.parse(objParcel)) {
						break;
					} else if (subtitleEntry == null) {
						subtitleEntry = new ArrayList();
                        subtitleEntry.add(objvoSubtitleInfoEntry);
					} else {
                        subtitleEntry.add(objvoSubtitleInfoEntry);
					}
				}
				// Once tag 100 has been read, the result is true even when no entries were found.
				if (subtitleEntry != null) {
					bret = true;
					getMaxDuration();
				} else {
					bret = true;
				}
			}
		}
		return bret;
	}

	public void sortByZIndex() {
		if (subtitleEntry != null) {
			Collections.sort(subtitleEntry, new voSubTitleManager$voSubtitleInfo$SortByZOrder(this));
		}
	}
}
