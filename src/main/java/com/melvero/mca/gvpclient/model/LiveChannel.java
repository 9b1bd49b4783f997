package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.database.LiveChannelTable;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.ThumboxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Live channel, as GetLiveChannelsPlayback and GetLiveChannel return it and as the channel table
 * stores it. The flag keys are those of LiveChannelFlagsUpdate, so one payload serves both.
 */
public class LiveChannel {

	/**
	 * How the user may use a channel. The names are stored as text and read back with valueOf.
	 * EPGResolver and the channel views compute it.
	 */
	public enum LiveChannelMode {
		SUBSCRIBED,
		NON_SUBSCRIBED,
		PVR,
		SUBSCRIBED_NON_ACTIVE,
		PVR_NON_ACTIVE,
		NONE
	}

	@Key("ID") public int id;
	@Key("Name") public String name;
	@Key("Description") public String description;
	@Key("CallLetter") public String callLetter;
	@Key("ChannelNumber") public int channelNumber;
	@Key("EpgChannelId") public int epgId;
	@Key("Active") public boolean isActive;
	@Key("IsPlayback") public boolean isPlayback;
	@Key("Dvr") public boolean isDvr;
	@Key("Images") public List<Image> images;
	@Key("ResizableImages") public List<Image> resizableImages;
	@Key("LivePrograms") public List<LiveProgram> programs = new ArrayList<LiveProgram>();
	@Key("LiveStreamList") public List<LiveStream> streams;
	public String imageUrl;
	/**
	 * Stays null until computed: EPGResolver only computes a mode that is not set yet.
	 */
	public LiveChannelMode mode;

	public LiveChannel() {
	}

	/**
	 * Reads columns 0 to 10 in the channel table's order (raw channel rows and the channel_*
	 * columns of the EPG views alike). The mode column is read by name where the view has it.
	 */
	public LiveChannel(Cursor cursor) {
		id = cursor.getInt(LiveChannelTable.COLUMN_ID_INDEX);
		name = cursor.getString(LiveChannelTable.COLUMN_NAME_INDEX);
		description = cursor.getString(LiveChannelTable.COLUMN_DESCRIPTION_INDEX);
		callLetter = cursor.getString(LiveChannelTable.COLUMN_CALL_LETTER_INDEX);
		channelNumber = cursor.getInt(LiveChannelTable.COLUMN_CHANNEL_NUMBER_INDEX);
		epgId = cursor.getInt(LiveChannelTable.COLUMN_EPG_ID_INDEX);
		isActive = 1 == cursor.getInt(LiveChannelTable.COLUMN_IS_ACTIVE_INDEX);
		isPlayback = 1 == cursor.getInt(LiveChannelTable.COLUMN_IS_PLAYBACK_INDEX);
		isDvr = 1 == cursor.getInt(LiveChannelTable.COLUMN_IS_DVR_INDEX);
		imageUrl = cursor.getString(LiveChannelTable.COLUMN_IMAGE_URL_INDEX);

		int modeIndex = cursor.getColumnIndex("mode");
		if (modeIndex >= 0) {
			mode = LiveChannelMode.valueOf(cursor.getString(modeIndex));
		}
	}

	/**
	 * The channel row for the given EPG version, not yet synced with its programs.
	 */
	public static ContentValues getContentValues(LiveChannel c, long epgVersion) {
		c.selectBestChannelImage();
		ContentValues val = new ContentValues();
		val.put(LiveChannelTable.COLUMN_ID, c.id);
		val.put(LiveChannelTable.COLUMN_EPG_VERSION, epgVersion);
		val.put(LiveChannelTable.COLUMN_NAME, c.name);
		val.put(LiveChannelTable.COLUMN_DESCRIPTION, c.description);
		val.put(LiveChannelTable.COLUMN_CALL_LETTER, c.callLetter);
		val.put(LiveChannelTable.COLUMN_CHANNEL_NUMBER, c.channelNumber);
		val.put(LiveChannelTable.COLUMN_EPG_ID, c.epgId);
		val.put(LiveChannelTable.COLUMN_IS_ACTIVE, c.isActive ? 1 : 0);
		val.put(LiveChannelTable.COLUMN_IS_PLAYBACK, c.isPlayback ? 1 : 0);
		val.put(LiveChannelTable.COLUMN_IS_DVR, c.isDvr ? 1 : 0);
		val.put(LiveChannelTable.COLUMN_IMAGE_URL, c.imageUrl);
		val.put(LiveChannelTable.COLUMN_EPG_SYNC_STATUS, LiveChannelTable.EPG_NOT_SYNCED_CHANNEL);
		return val;
	}

	public String getTitle() {
		return name;
	}

	/**
	 * The first program of the list (the now/upcoming queries put the current one first).
	 */
	public LiveProgram getNowProgram() {
		return (programs != null && programs.size() > 0) ? programs.get(0) : null;
	}

	public LiveProgram getUpcomingProgram() {
		return (programs != null && programs.size() > 1) ? programs.get(1) : null;
	}

	public String getImageUrlForSize(int imgWidth, int imgHeight) {
		return ThumboxHelper.formatImageUrl(imageUrl, imgWidth, imgHeight);
	}

	/**
	 * Takes the logo from the JSON image lists (resizable ones first) into imageUrl, or else their
	 * first image. Without images imageUrl is kept.
	 */
	public void selectBestChannelImage() {
		Image image = findImage(resizableImages, ImageType.LOGO);
		if (image == null) {
			image = findImage(images, ImageType.LOGO);
		}
		if (image == null) {
			image = findImage(resizableImages, null);
		}
		if (image == null) {
			image = findImage(images, null);
		}
		if (image != null) {
			imageUrl = image.url;
		}
	}

	private static Image findImage(List<Image> list, ImageType type) {
		if (list != null) {
			for (Image img : list) {
				if (type == null || img.type == type.value()) {
					return img;
				}
			}
		}
		return null;
	}
}
