/*
 * Image description that comes from two sources: the Google HTTP client key mapping for height,
 * id, type, url and width, and a database cursor row; it also builds the ContentValues used to
 * store one.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;

public class Image {

	@Key("Height")
	public int height;

	@Key("ID")
	public int id;

	@Key("Type")
	public int type;

	@Key("Url")
	public String url;

	@Key("Width")
	public int width;

	/**
	 * Not mapped from any key; only the cursor constructor fills it.
	 */
	public long maxDateImageNeeded;


	public Image() {

	}

	/**
	 * Reads columns by position, so the query must return id, type, url, width, height and max
	 * date in that order; a null cursor leaves every field at its default.
	 */
	public Image(Cursor cursor) {
		if (cursor != null) {
			id = cursor.getInt(0);
			type = cursor.getInt(1);
			url = cursor.getString(2);
			width = cursor.getInt(3);
			height = cursor.getInt(4);
			maxDateImageNeeded = cursor.getLong(5);
		}
	}

	/**
	 * The max date is taken from the argument, not from the image's own field; a null url is
	 * stored as an empty string, so a row read back gives "" rather than null.
	 */
	public static ContentValues getImageContentValues(Image image, long maxDateImageNeeded) {
		ContentValues values = new ContentValues();
		values.put("_id", 		image.id);
		values.put("type", 		image.type);
		values.put("url", 		(image.url == null ? "" : image.url));
		values.put("width", 		image.width);
		values.put("height",		image.height);
		values.put("maxDateNeeded", maxDateImageNeeded);

		return values;
	}

	@Override
	public String toString() {
		return "Image [Height=" + height + ", ID=" + id + ", Type=" + type + ", Url=" + url + ", Width=" + width + "]";
	}

	/**
	 * Converts the raw int type code to an ImageType through ImageType.fromInt.
	 */
	public ImageType type() {
		return ImageType.fromInt(type);
	}
	
	
}
