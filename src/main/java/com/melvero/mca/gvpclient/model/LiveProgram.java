/*
 * Models one EPG program and converts it between a database cursor row, ContentValues or an INSERT
 * OR REPLACE statement for the program table, a Parcel, and a CatalogItem. Programs fetched from
 * the API carry their metadata nested in program.details. compactProgramInfo copies description,
 * age rating, series id and the chosen portrait, landscape and HD landscape image ids onto
 * top-level fields, and getContentValues and parse call it before those fields are used. Static
 * helpers classify programs against GVPConfiguration's timestamp rather than the device clock.
 * getImageUrlForSize picks an image for a requested size through an EPGResolver.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.util.GVPUtils;
import com.melvero.mca.gvpclient.util.ThumboxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A program id of EMPTY_PROGRAM (0) marks an empty program, and an image id of DEFAULT_IMAGE_ID
 * (-1) means no image was chosen. Every constructor starts the three image ids at -1.
 */
public class LiveProgram implements Parcelable {

	// Definitions
	private static final int IMAGE_HD_WIDTH = 1024;
	public static final int	EMPTY_PROGRAM = 0;
	private static final int DEFAULT_IMAGE_ID = -1;

	// Fields
	@Key("ID") public int id;
	@Key("EpgProgramId") public int epgProgramId;
	@Key("LiveChannelId") public int channelId;
	@Key("ProgramName") public String name;
	public String shortDescription;
	public String detailDescription;
	@Key("StartTime") public long startTime;
	@Key("EndTime") public long endTime;
	public int ageRating;
	/**
	 * Nested API data that compactProgramInfo and the image helpers read from. It stays null for
	 * programs built from a cursor or a Parcel.
	 */
	@Key("LiveProgram") public SubLiveProgram program;
	public int portraitImageID;
	public int landscapeImageID;
	public int landscapeImageHDID;
	/**
	 * Not read by the cursor constructor. getInsertSQL writes it as the last value, and equals and
	 * hashCode compare it.
	 */
	public long epgVersion;
	public PVRRecordingSchedule pvrSchedule;
	@Key("EpgNetworkDvr") public boolean epgNetworkDvrFlag;
	public int epgSeriesId;
	public LiveChannelMode channelMode;

	// Possible airing states
	public enum LiveProgramAiringState {
		UPCOMING,
		JUST_AIRED,
		ON_NOW,
		UNKNOWN
	}

	public LiveProgram(Cursor cursor) {
		this(cursor, 0);
	}

	/**
	 * Reads columns by position from baseIndex, so the query must select the program columns in
	 * this order starting there. They match the first 14 values written by getInsertSQL. A
	 * non-zero baseIndex lets a query place other columns before them. With a null cursor only the
	 * defaults below are set.
	 */
	public LiveProgram(Cursor cursor, int baseIndex) {
		portraitImageID = DEFAULT_IMAGE_ID;
		landscapeImageID = DEFAULT_IMAGE_ID;
		landscapeImageHDID = DEFAULT_IMAGE_ID;
		epgVersion = 0;
		pvrSchedule = null;
		epgNetworkDvrFlag = false;
		epgSeriesId = 0;
		channelMode = LiveChannelMode.NONE;


		if (cursor != null) {
			id = cursor.getInt(baseIndex + 0);
			channelId = cursor.getInt(baseIndex + 1);
			name = cursor.getString(baseIndex + 2);
			shortDescription = cursor.getString(baseIndex + 3);
			detailDescription = cursor.getString(baseIndex + 4);
			startTime = cursor.getLong(baseIndex + 5);
			endTime = cursor.getLong(baseIndex + 6);
			ageRating = cursor.getInt(baseIndex + 7);
			portraitImageID = cursor.getInt(baseIndex + 8);
			landscapeImageID = cursor.getInt(baseIndex + 9);
			landscapeImageHDID = cursor.getInt(baseIndex + 10);
			epgProgramId = cursor.getInt(baseIndex + 11);
			// getContentValues and getInsertSQL store the flag as 1 or 0, and any other value
			// reads back as false.
			epgNetworkDvrFlag = (1 == cursor.getInt(baseIndex + 12));
			epgSeriesId = cursor.getInt(baseIndex + 13);

			// getColumnIndex returns -1 when the column is absent, so a schedule is built only for
			// queries that select it.
			int pvrrecordingID = cursor.getColumnIndex("pvrrecording__id");
			if (pvrrecordingID >= 0) {
				pvrSchedule = new PVRRecordingSchedule(cursor, pvrrecordingID);
			}

			int programMode = cursor.getColumnIndex("program_mode");
			if (programMode >= 0) {
				// The column must hold a LiveChannelMode constant name, because Enum.valueOf
				// throws for any other string or for null.
				channelMode = LiveChannelMode.valueOf(cursor.getString(programMode));
			}
		}
	}

	public LiveProgram() {
		portraitImageID = DEFAULT_IMAGE_ID;
		landscapeImageID = DEFAULT_IMAGE_ID;
		landscapeImageHDID = DEFAULT_IMAGE_ID;
		epgVersion = 0;
		pvrSchedule = null;
		epgNetworkDvrFlag = false;
		epgSeriesId = 0;
		channelMode = LiveChannelMode.NONE;
	}

	/**
	 * Sets only the id over the defaults, so passing EMPTY_PROGRAM yields a program that isEmpty
	 * reports as empty.
	 */
	public LiveProgram(int iId) {
		portraitImageID = DEFAULT_IMAGE_ID;
		landscapeImageID = DEFAULT_IMAGE_ID;
		landscapeImageHDID = DEFAULT_IMAGE_ID;
		epgVersion = 0;
		pvrSchedule = null;
		epgNetworkDvrFlag = false;
		epgSeriesId = 0;
		channelMode = LiveChannelMode.NONE;

		id = iId;
	}

	/**
	 * Adds one ContentValues per regular and per resizable image to images, each built with the
	 * program's endTime. Nothing is added when program or its details is null.
	 */
	public static void addImageContentValues(LiveProgram p, ArrayList<ContentValues> images) {
		if (p.program != null && p.program.details != null) {
			addImageContentValuesForArray(p.endTime, images, p.program.details.images);
			addImageContentValuesForArray(p.endTime, images, p.program.details.resizableImages);
		}
	}

	private static void addImageContentValuesForArray(long closeIn, List<ContentValues> images, List<Image> imgs) {
		if (imgs != null && imgs.size() > 0) {
			for (Image img : imgs) {
				images.add(Image.getImageContentValues(img, closeIn));
			}
		}
	}

	/**
	 * Overwrites the flat fields from the nested data, and leaves them untouched when program or
	 * details is null. The short description comes from program itself, not from details. Portrait
	 * takes the largest COVER image and landscape the largest VIDEOFRAME. HD landscape takes the
	 * largest VIDEOFRAME at least 1024 pixels wide. Each falls back as computeImageIDForType
	 * describes.
	 */
	public static void compactProgramInfo(LiveProgram e) {
		if (e.program != null && e.program.details != null) {
			// age rating
			e.ageRating = e.program.details.ageRating;
			// short desc
			e.shortDescription = e.program.shortDescription;
			// description
			e.detailDescription = e.program.details.description;
			// portrait
			e.portraitImageID = computeImageIDForType(e.program.details.images, e.program.details.resizableImages, ImageType.COVER, -1);
			// landscape
			e.landscapeImageID = computeImageIDForType(e.program.details.images, e.program.details.resizableImages, ImageType.VIDEOFRAME, -1);
			// HD landscape
			e.landscapeImageHDID = computeImageIDForType(e.program.details.images, e.program.details.resizableImages, ImageType.VIDEOFRAME, IMAGE_HD_WIDTH);
			// serie_id
			e.epgSeriesId = e.program.details.epgSeriesId;
		}
	}

	/**
	 * Searches the resizable list first, then the regular list, then repeats both with type null,
	 * which matches any type. The recursion stops after one level because a null type never
	 * recurses. The minimum width still applies in the fallback. For example, with only an
	 * 800-wide COVER image, an HD VIDEOFRAME lookup at 1024 returns -1, while a plain VIDEOFRAME
	 * lookup returns the cover's id.
	 */
	private static int computeImageIDForType(List<Image> images, List<Image> resizableImages, ImageType type, int minimumWidth) {
		int image_id = -1;
		// Resizable images have priority
		image_id = getImageIdFromImagesByType(resizableImages, type, minimumWidth);
		// If nothing found, get id from the regular images
		if (image_id == -1) {
			image_id = getImageIdFromImagesByType(images, type, minimumWidth);
		}
		// If still nothing found, get id from an image of any type
		if (image_id == -1 && type != null) {
			image_id = computeImageIDForType(images, resizableImages, null, minimumWidth);
		}
		return image_id;
	}

	/**
	 * Compares element by element with equals, so the same programs in another order make the
	 * lists unequal.
	 */
	public static boolean equalsProgramList(List<LiveProgram> a, List<LiveProgram> b) {
		boolean equals = false;
		if (a.size() == b.size()) {
			equals = true;
			for (int i = 0; i < a.size(); i++) {
				if (!a.get(i).equals(b.get(i))) {
					equals = false;
					break;
				}	
			}
			return equals;
		} else {
			return false;
		}
	}

	/**
	 * Get the airing state of the LiveProgram.
	 * @param p LiveProgram to evaluate
	 * @return Whether the program is upcoming, on or just aired.
	 */
	public static LiveProgramAiringState getAiringState(LiveProgram p) {
		long time = GVPConfiguration.getTimestamp();
		LiveProgramAiringState state = LiveProgramAiringState.UNKNOWN;
		// Empty programs, and programs with a zero start or end time, stay UNKNOWN. The end is
		// exclusive. With start 100 and end 200: time 150 is ON_NOW, 50 is UPCOMING, and 200 is
		// JUST_AIRED.
		if (!isEmpty(p) && p.startTime != 0 && p.endTime != 0) {
			// On now
			if (p.startTime <= time && time < p.endTime)
				state = LiveProgramAiringState.ON_NOW;
			// Upcoming
			else if (time < p.startTime)
				state = LiveProgramAiringState.UPCOMING;
			// Just Aired
			else if (time >= p.endTime)
				state = LiveProgramAiringState.JUST_AIRED;
		}
		return state;
	}

	/**
	 * compactProgramInfo runs part-way through and mutates p. The values put after it come from
	 * program.details when present, while those put before it do not depend on that step. Null
	 * strings are stored as empty strings, and the DVR flag as 1 or 0.
	 */
	public static ContentValues getContentValues(LiveProgram p) {
		ContentValues val = new ContentValues();

		val.put("_id", p.id);
		val.put("channel_id", p.channelId);
		val.put("name", (p.name == null) ? "" : p.name);
		val.put("epg_version", p.epgVersion);
		val.put("start_time", p.startTime);
		val.put("end_time", p.endTime);
		// Calculate the important (main) information from the LiveProgram for storing it in the Database
		LiveProgram.compactProgramInfo(p);
		val.put("age_rating", p.ageRating);
		val.put("shortDescription", (p.shortDescription == null) ? "" : p.shortDescription);
		val.put("detailDescription", (p.detailDescription == null) ? "" : p.detailDescription);
		val.put("portrait_image_id", p.portraitImageID);
		val.put("landscape_image_id", p.landscapeImageID);
		val.put("landscape_image_id_hd", p.landscapeImageHDID);
		val.put("epg_program_id", p.epgProgramId);	
		val.put("epg_network_dvr", p.epgNetworkDvrFlag ? 1 : 0);
		val.put("epg_series_id", p.epgSeriesId);

		return val;
	}

	/**
	 * Returns the id of the matching image with the largest diagonal (Math.hypot of width and
	 * height) whose width is at least minimumWidth. It returns -1 when none qualifies or the list
	 * is null or empty. On equal diagonals the earlier image is kept. For example, with VIDEOFRAME
	 * images of 640x360 and 1280x720 and a minimum of 1024, the first fails the width check and
	 * the second is picked.
	 */
	private static int getImageIdFromImagesByType(List<Image> images, ImageType type, int minimumWidth) {
		int image_id = -1;
		double current_size = -1;
		if (images != null && images.size() > 0) {
			for (Image img : images) {
				double size = Math.hypot(img.width, img.height);
				if (type == null || img.type == type.value()) {
					if (current_size < size || image_id == -1) {
						if (img.width >= minimumWidth) {
							image_id = img.id;
							current_size = size;
						}
					}
				}
			}
		}
		return image_id;
	}

	/**
	 * When width is at least height, tries the HD landscape, landscape, then portrait id;
	 * otherwise it tries portrait, then landscape. For example, a 300x200 request with HD id -1
	 * and landscape id 7 uses 7. The id is resolved through res, falling back to a resizable image
	 * from details when that returns null. Returns null when p is null or no id is set.
	 */
	public static String getImageUrlForSize(LiveProgram p, int desiredImageWidth, int desiredImageHeight, EPGResolver res) {
		String url = null;
		if (p != null) {
			// Portrait as Default
			int imageIdSelected = p.portraitImageID;
			if (desiredImageWidth >= desiredImageHeight) {
				imageIdSelected = p.landscapeImageHDID;
				if (imageIdSelected == -1) {
					imageIdSelected = p.landscapeImageID;
				}
				if (imageIdSelected == -1) {
					imageIdSelected = p.portraitImageID;
				}
			} else if (imageIdSelected == -1) {
				imageIdSelected = p.landscapeImageID;
			}

			if (imageIdSelected != -1) {
				Image image = res.selectImageById(imageIdSelected);
				if (image == null && (p.program != null && p.program.details != null && p.program.details.resizableImages != null)) {
					image = GVPUtils.getResizableImageByType(p.program.details.resizableImages, desiredImageWidth, desiredImageHeight);
				}
				url = GVPUtils.getImageURLforSize(image, desiredImageWidth, desiredImageHeight);
			}
		}
		return url;
	}

	/**
	 * Values are written by position with no column list, so their order must match the program
	 * table. The first 14 follow the order the cursor constructor reads, and epgVersion comes
	 * last. DatabaseUtils quotes and escapes the strings, and nulls become empty strings. Unlike
	 * getContentValues, this does not call compactProgramInfo, so the flat fields are stored as
	 * they are.
	 */
	public static String getInsertSQL(LiveProgram p) {
		StringBuilder sb = new StringBuilder();
		sb.append("INSERT OR REPLACE INTO program ");

		sb.append(" VALUES (");
		sb.append(p.id).append(",");
		sb.append(p.channelId).append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (p.name == null) ? "" : p.name);
		sb.append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (p.shortDescription == null) ? "" : p.shortDescription);
		sb.append(",");
		DatabaseUtils.appendEscapedSQLString(sb, (p.detailDescription == null) ? "" : p.detailDescription);
		sb.append(",");

		sb.append(p.startTime).append(",");
		sb.append(p.endTime).append(",");
		sb.append(p.ageRating).append(",");
		sb.append(p.portraitImageID).append(",");
		sb.append(p.landscapeImageID).append(",");
		sb.append(p.landscapeImageHDID).append(",");
		sb.append(p.epgProgramId).append(",");
		sb.append(p.epgNetworkDvrFlag ? 1 : 0).append(",");
		sb.append(p.epgSeriesId).append(",");
		sb.append(p.epgVersion);
		sb.append(")");

		return sb.toString();
	}

	public static boolean hasImageHD(LiveProgram program) {
		return (program != null && program.landscapeImageHDID != -1);
	}

	public static boolean isEmpty(LiveProgram p) {
		return p == null || p.id == EMPTY_PROGRAM;
	}

	public static boolean isOnNowOrUpcomingProgram(LiveProgram p) {
		long time = GVPConfiguration.getTimestamp();
		// Given start <= end, this is true whenever time < endTime. Unlike getAiringState, zero
		// times are not treated specially.
		return p != null && (time < p.startTime || (p.startTime <= time && time < p.endTime));
	}

	public static boolean isOnNowProgram(LiveProgram p) {
		long time = GVPConfiguration.getTimestamp();
		return (p != null && p.startTime <= time && time < p.endTime);
	}

	public static boolean isStateDefined(LiveProgram p) {
		return p != null && p.pvrSchedule != null && PVRRecordingStateType.fromInt(p.pvrSchedule.state) != PVRRecordingStateType.NO_STATE;
	}

	/**
	 * Method to transform a CatalogItem object into a LiveProgram one.
	 * <p>
	 * The method also inserts the imageUrl into Database if it is not defined.
	 * 
	 * @param c CatalogItem to transform into LiveProgram
	 * @param resolver EPG resolver for EPG table.
	 * @return LiveProgram transformed from CatalogItem object.
	 */
	public static LiveProgram parse(CatalogItem c, EPGResolver resolver) {
		// Fields not taken from the CatalogItem get the same defaults the other constructors use.
		// Image lists are wrapped in a new SubLiveProgram and LiveProgramDetails so that
		// compactProgramInfo can choose image ids from them.
		LiveProgram p = new LiveProgram();
		p.id = c.catalogItemId;
		if (c.extraMetadata != null) {
			p.epgProgramId = c.extraMetadata.programId;
			p.channelId = c.extraMetadata.channelId;
		}
		p.name = c.title;
		p.shortDescription = c.shortDescription;
		p.detailDescription = null;
		p.startTime = c.startDate;
		p.endTime = c.endDate;
		p.ageRating = -1;
		p.program = null;
		p.portraitImageID = -1;
		p.landscapeImageID = -1;
		p.landscapeImageHDID = -1;
		if (c.images != null) {
			if (p.program == null) {
				p.program = new SubLiveProgram();
				p.program.details = new LiveProgramDetails();
			}
			p.program.details.images = c.images;
		}
		if (c.resizableImages != null) {
			if (p.program == null) {
				p.program = new SubLiveProgram();
				p.program.details = new LiveProgramDetails();
			}
			p.program.details.resizableImages = c.resizableImages;
		}
		p.epgVersion = 0;
		p.pvrSchedule = null;
		p.epgNetworkDvrFlag = false;
		p.epgSeriesId = 0;
		compactProgramInfo(p);
		
		// When no landscape image was chosen but the item has an imageUrl, the filtered URL is
		// looked up in the image table. If no image is found, a new one is inserted with a random
		// id from -99999 to 0, and that id becomes the landscape id.
		if (p.landscapeImageID == -1 && (c.imageUrl != null && !c.imageUrl.isEmpty())) {
			//Insert the image to a remote landscape if found
			String urlFiltered = ThumboxHelper.filterBaseUrl(c.imageUrl);
			if (!urlFiltered.equals("")) {
				Image im = resolver.selectImageByURL(urlFiltered);
				if (im == null) {
					ArrayList<Image> images = new ArrayList<Image>();
					im = new Image();
					im.id = (int)(-1.0*Math.random()*100000.0);
					im.url = urlFiltered;
					images.add(im);
					resolver.insertImages(images, 0);
				}
				p.landscapeImageID = im.id;
			}
		}
		return p;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object object) {
		boolean ret = false;
		if (object != null && object instanceof LiveProgram) {
			LiveProgram b = (LiveProgram) object;
			// Compares channel, EPG program id, series id, EPG version, channel mode, and the
			// schedule's state, id and conflicted flag. id, name and times are not compared.
			ret = (b.channelId == channelId && b.epgProgramId == epgProgramId && b.epgSeriesId == epgSeriesId && b.epgVersion == epgVersion && b.channelMode == channelMode &&
					((pvrSchedule == null && b.pvrSchedule == null) || (pvrSchedule != null && b.pvrSchedule != null && b.pvrSchedule.state == pvrSchedule.state &&
							((b.pvrSchedule.id == pvrSchedule.id) || (b.pvrSchedule.id != null && b.pvrSchedule.id.equals(pvrSchedule.id))) &&
							b.pvrSchedule.conflicted == pvrSchedule.conflicted)));
		}
		return ret;
	}

	/**
	 * Returns a percentage of the amount of the LiveProgram that has been "consumed".
	 * <p>
	 * Percentage is calculated from GVPConfiguration timestamp, not the device clock.
	 * @return Elapsed percentage, or 0 if the program has no duration.
	 */
	public int getElapsedTimePercentage() {
		// The long division truncates before Double.valueOf: start 0, end 3000 and now 1000 give
		// 100000/3000 = 33. The result is not clamped, so it is negative before the start and
		// above 100 after the end.
		return (endTime-startTime) == 0L ? 0 : Double.valueOf((100L*(GVPConfiguration.getTimestamp()-startTime))/(endTime-startTime)).intValue();
	}

	public PVRRecordingStateType getPVRStateType() {
		// Returns NO_STATE when no schedule is attached.
		return pvrSchedule != null ? pvrSchedule.getPVRStateType() : PVRRecordingStateType.NO_STATE;
	}

	@Override
	public int hashCode() {
		// Hashes a subset of the fields equals compares, leaving out channelMode and the
		// schedule's id and conflicted flag, so equal programs get equal hashes.
		final int prime = 23;
		int result = 133;
		result = result*prime + channelId; 
		result = result*prime + epgProgramId; 
		// Folds the 64-bit epgVersion into 32 bits, as Long.hashCode does.
		result = (int) (result*prime + (epgVersion^(epgVersion>>>32)));
		result = result*prime + epgSeriesId; 
		if (pvrSchedule != null)
			result = result*prime + pvrSchedule.state; 
		return result;
	}

	@Override
	public String toString() {
		return "LiveProgram [id=" + id + ", channelId=" + channelId + ", name=" + name + ", description=" + shortDescription + ", startTime=" + startTime + ", endTime=" + endTime + ", ageRating=" + ageRating +
				", portraitImage=" + portraitImageID + ", landscapeImage=" + landscapeImageID + ", landscapeImageHD=" + landscapeImageHDID + ", pvrSchedule=" + pvrSchedule +
				", epgProgramId=" + epgProgramId + ", series_id=" + epgSeriesId + ", network_dvr=" + epgNetworkDvrFlag + ", channelMode=" + channelMode + "]";
	}   

	/**
	 * Reads in exactly the order writeToParcel writes, so any change to one must be mirrored in
	 * the other. The nested program is not parcelled and stays null.
	 */
	private LiveProgram(Parcel in) {
		id = in.readInt();
		epgProgramId = in.readInt();
		channelId = in.readInt();
		name = in.readString();
		shortDescription = in.readString();
		detailDescription = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		ageRating = in.readInt();
		portraitImageID = in.readInt();
		landscapeImageID = in.readInt();
		landscapeImageHDID = in.readInt();
		epgVersion = in.readLong();
		pvrSchedule = (PVRRecordingSchedule) in.readValue(PVRRecordingSchedule.class.getClassLoader());
		// The boolean travels as a byte, 1 or 0.
		epgNetworkDvrFlag = in.readByte() != 0;
		epgSeriesId = in.readInt();
		channelMode = (LiveChannelMode) in.readValue(LiveChannelMode.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(epgProgramId);
		dest.writeInt(channelId);
		dest.writeString(name);
		dest.writeString(shortDescription);
		dest.writeString(detailDescription);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(ageRating);
		dest.writeInt(portraitImageID);
		dest.writeInt(landscapeImageID);
		dest.writeInt(landscapeImageHDID);
		dest.writeLong(epgVersion);
		dest.writeValue(pvrSchedule);
		dest.writeByte((byte) (epgNetworkDvrFlag ? 1 : 0));
		dest.writeInt(epgSeriesId);
		dest.writeValue(channelMode);
	}

	/**
	 * Android's Parcelable contract requires this static CREATOR to rebuild programs from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<LiveProgram> CREATOR = new Parcelable.Creator<LiveProgram>() {
		public LiveProgram createFromParcel(Parcel in) {
			return new LiveProgram(in); 
		}

		public LiveProgram[] newArray(int size) {
			return new LiveProgram[size];
		}
	};
}
