/*
 * Reads one block of subtitle picture data from a Parcel. The block is a tag int of 31, then the
 * image type, width, height and byte count, each preceded by an int that is read and dropped, then
 * the raw bytes. The getters return the values stored by parse.
 */
package com.telvinex.OSMPSubTitle;

import android.os.Parcel;

import com.telvinex.OSMPUtils.voOSType$VOOSMP_IMAGE_TYPE;

class voSubTitleManager$voSubtitleImageInfoData {
	private int height;
	private voOSType$VOOSMP_IMAGE_TYPE imageType;
	byte[] picData;
	private int size;
	private int width;
	final voSubTitleManager this$0;

    voSubTitleManager$voSubtitleImageInfoData(voSubTitleManager manager) {
		this$0 = manager;
		size = 0;
		picData = null;
	}

    final int getHeight() {
		return height;
	}

    final voOSType$VOOSMP_IMAGE_TYPE getImageType() {
		return imageType;
	}

    final byte[] getPicData() {
		return picData;
	}

	private int getSize() {
		return size;
	}

    final int getWidth() {
		return width;
	}

    final boolean parse(Parcel objParcel) {
		boolean bret = false;
		// A different tag rewinds the four bytes of the int just read, so another parser can try
		// the same position.
		if (objParcel.readInt() != 31) {
			objParcel.setDataPosition(objParcel.dataPosition() - 4);
		} else {
            this.imageType = voOSType$VOOSMP_IMAGE_TYPE.valueOf(objParcel.readInt());
            objParcel.readInt();
			this.width = objParcel.readInt();
			objParcel.readInt();
			this.height = objParcel.readInt();
			objParcel.readInt();
			this.size = objParcel.readInt();
			objParcel.readInt();
			// A byte count larger than the remaining data returns false before any allocation,
			// with the read position left after the header ints.
			if (this.size > objParcel.dataAvail()) {
				return false;
			}
			// With a count of zero, picData keeps its earlier value, which is null after
			// construction.
			if (this.size > 0) {
                this.picData = new byte[this.size];
				objParcel.readByteArray(this.picData);
			}
			bret = true;
		}
		return bret;
	}
}
