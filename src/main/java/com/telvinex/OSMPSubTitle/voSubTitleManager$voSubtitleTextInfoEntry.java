/*
 * Decodes one run of subtitle text and its style: tag 11, a byte count, an int that is dropped,
 * the text bytes, then a voSubtitleStringInfo. The bytes are decoded as UTF-16, and carriage
 * returns and line feeds are removed. The text is then trimmed at both ends of any characters
 * listed in the manager's settings.removeBlanks.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;

public class voSubTitleManager$voSubtitleTextInfoEntry {
	final voSubTitleManager this$0;
	String stringText = "";
	voSubTitleManager$voSubtitleStringInfo stringInfo;

    voSubTitleManager$voSubtitleTextInfoEntry(voSubTitleManager manager) {
		this$0 = manager;
		stringInfo = new voSubTitleManager$voSubtitleStringInfo(this$0);
	}

	final boolean parse(Parcel objParcel) {
		boolean bret = false;
		if (objParcel.readInt() != 11) {
			objParcel.setDataPosition(objParcel.dataPosition() - 4);
		} else {
			int size = objParcel.readInt();
			objParcel.readInt();
			// A count above the remaining data returns false without rewinding, leaving the
			// position after the three header ints.
			if (size > objParcel.dataAvail()) {
				return false;
			}
			if (size > 0) {
				int i;
				byte temp;
				byte[] data = new byte[size];
				objParcel.readByteArray(data);
				// swap each byte pair before decoding as UTF-16
				i = 0;
				// Java's UTF-16 decoder reads big-endian when no byte-order mark is present. So
				// bytes 0x41 0x00 become 0x00 0x41 and decode as 'A'. An odd last byte stays
				// unswapped.
				while (i + 1 < size) {
					temp = data[i];
					data[i] = data[i + 1];
					data[i + 1] = temp;
					i += 2;
				}
				try {
					this.stringText = new String(data, 0, size, "utf-16");
					if (this.stringText.length() > 0) {
						this.stringText = this.stringText.replace("\r", "");
						this.stringText = this.stringText.replace("\n", "");
					}
					if (this.this$0.settings != null && this.this$0.settings.removeBlanks.length() > 0) {
						try {
							// The characters are placed inside a regex character class, so a
							// removeBlanks of space and tab strips trailing, then leading, spaces
							// and tabs, turning "  hi " into "hi". A class that is not a valid
							// pattern throws and is caught, leaving the text trimmed only as far
							// as it got.
							String regex = "[" + this.this$0.settings.removeBlanks + "]+$";
							this.stringText = this.stringText.replaceAll(regex, "");
							regex = "^[" + this.this$0.settings.removeBlanks + "]+";
							this.stringText = this.stringText.replaceAll(regex, "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
			}
			// The style block follows the text and is read even when the count is zero.
			this.stringInfo = new voSubTitleManager$voSubtitleStringInfo(this$0);
			if (this.stringInfo.parse(objParcel)) {
				bret = true;
			}
		}
		return bret;
	}

    public voSubTitleManager$voSubtitleStringInfo getStringInfo() {
		return stringInfo;
	}

	public String getStringText() {
		return stringText;
	}
}
