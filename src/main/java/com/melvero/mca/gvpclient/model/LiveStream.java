/*
 * Describes one live channel stream, filled from the API through @Key fields or from a local table
 * row whose URL column is encrypted. The cursor constructor builds the decryption key with
 * createSecret from the stream's id, channel, quality, type and EPG version, so those fields must
 * be set before decrypting.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.util.CryptHelper;
import com.melvero.mca.gvpclient.util.Log;

public class LiveStream implements Video {

	private static final String TAG = LiveStream.class.getSimpleName();

	// Fields
	public int channelId;
	public long epgVersion = 0;
	@Key("ID") public int id;
	@Key("Url") public String url;
	@Key("Quality") public int quality;
	@Key("StreamingType") public int type;

	public LiveStream() {
	}

	/**
	 * Reads columns by position: 0 id, 1 channel, 2 encrypted URL, 3 quality and 4 type.
	 * epgVersion is not read, so the secret uses its initial value of 0. If decryption throws, the
	 * message is logged and url stays null.
	 */
	public LiveStream(Cursor cursor) {
		if (cursor != null) {
			id = cursor.getInt(0);
			channelId = cursor.getInt(1);
			quality = cursor.getInt(3);
			type = cursor.getInt(4);
			try {
				url = CryptHelper.decrypt(createSecret(this), cursor.getString(2));
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Joins the values with '#': id 5, channel 12, quality 2, type 1 and version 0 give
	 * 5#12#2#1#0.
	 */
	public static String createSecret(int iId, int channelId, int quality,
			int type, long epgVersion) {
		return iId + "#" + channelId + "#" + quality + "#" + type + "#"
				+ epgVersion;
	}

	public static String createSecret(LiveStream st) {
		return createSecret(st.id, st.channelId, st.quality, st.type, st.epgVersion);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getQuality() {
		return quality;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "LiveStream [id=" + id + ", channelId=" + channelId + ", Url="
				+ url + ", QualityType=" + quality + ", StreamingType=" + type
				+ "]";
	}

}
