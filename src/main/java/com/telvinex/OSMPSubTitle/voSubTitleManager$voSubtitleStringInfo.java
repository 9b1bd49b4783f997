/*
 * Pairs the font and character effect that style one piece of subtitle text. parse needs the tag
 * 106 and then reads a voSubtitleFontInfo followed by a voSubtitleFontEffect, in that order. A
 * mismatched tag is rewound so the caller can try another parser at the same position.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

public class voSubTitleManager$voSubtitleStringInfo {
	final voSubTitleManager this$0;
	voSubTitleManager$voSubtitleFontEffect charEffect;
	voSubTitleManager$voSubtitleFontInfo fontInfo;

    voSubTitleManager$voSubtitleStringInfo(voSubTitleManager manager) {
		this$0 = manager;
		fontInfo = new voSubTitleManager$voSubtitleFontInfo(this$0);
		charEffect = new voSubTitleManager$voSubtitleFontEffect(this$0);
	}

	final boolean parse(Parcel objParcel) {
		boolean bret = false;
		if (objParcel.readInt() != 106) {
			objParcel.setDataPosition(objParcel.dataPosition() - 4);
		} else {
			this.fontInfo = new voSubTitleManager$voSubtitleFontInfo(this$0);
			if (this.fontInfo.parse(objParcel)) {
				// The effect is read only after the font parses, because the two come from
				// consecutive positions in the same parcel.
				this.charEffect = new voSubTitleManager$voSubtitleFontEffect(this$0);
				if (this.charEffect.parse(objParcel)) {
					bret = true;
				}
			}
		}
		return bret;
	}

    public voSubTitleManager$voSubtitleFontEffect getCharEffect() {
		return charEffect;
	}

    public voSubTitleManager$voSubtitleFontInfo getFontInfo() {
		return fontInfo;
	}
}
