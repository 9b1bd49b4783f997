/*
 * Reads the wrap and scroll direction values for a text display block tagged 110; both start at 0.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

public class voSubTitleManager$voSubtitleTextDisplayDescriptor {
	final voSubTitleManager this$0;
	private int scrollDirection;
	private int wrap;

    voSubTitleManager$voSubtitleTextDisplayDescriptor(voSubTitleManager manager) {
		this$0 = manager;
		wrap = 0;
		scrollDirection = 0;
	}

	final boolean parse(Parcel objParcel) {
		boolean bret = false;
		if (objParcel.readInt() != 110) {
			objParcel.setDataPosition(objParcel.dataPosition() - 4);
		} else {
			// Each value is preceded by an int that is read and dropped, so four ints follow the
			// tag; skipping one of these reads would shift every later field.
			objParcel.readInt();
			this.wrap = objParcel.readInt();
			objParcel.readInt();
			this.scrollDirection = objParcel.readInt();
			bret = true;
		}
		return bret;
	}

	public int getScrollDirection() {
		return this.scrollDirection;
	}

	public int getWrap() {
		return this.wrap;
	}
}
