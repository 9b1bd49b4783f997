/*
 * Reads the rectangle that places a subtitle image. It succeeds only when the next int is the tag
 * 111 and a voRect then parses from the data that follows; a mismatched tag is rewound.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

class voSubTitleManager$voSubtitleImageInfoDescriptor {
    final voSubTitleManager this$0;
    voSubTitleManager$voRect imageRectInfo;

    voSubTitleManager$voSubtitleImageInfoDescriptor(voSubTitleManager subTitleManager) {
		this$0 = subTitleManager;
		imageRectInfo = null;
	}

	private voSubTitleManager$voRect getImageRectInfo() {
		return this.imageRectInfo;
	}

	final boolean parse(Parcel objParcel) {
		boolean bret = false;
		if (objParcel.readInt() != 111) {
			objParcel.setDataPosition(objParcel.dataPosition() - 4);
		} else {
            // imageRectInfo is replaced before the rectangle parse, so it holds a fresh voRect
            // even when that parse fails.
            this.imageRectInfo = new voSubTitleManager$voRect(this$0);
			if (this.imageRectInfo.parse(objParcel)) {
				bret = true;
			}
		}
		return bret;
	}
}
