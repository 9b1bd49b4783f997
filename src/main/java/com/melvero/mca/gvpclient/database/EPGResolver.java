package com.melvero.mca.gvpclient.database;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveChannelFlagsUpdate;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.CryptHelper;
import com.melvero.mca.gvpclient.util.GVPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class encapsulates the data access layer operations to request one or more live channels
 */
public class EPGResolver {

	/**
	 * Data access for channels, programs, streams, recordings, images and user lists through the
	 * EPG content provider, either directly or via the ContentResolver.
	 */
	private static final String CONTENT = "content://";
	private static Uri CHANNEL_URI;
	private static Uri PROGRAM_URI;
	private static Uri PROGRAM_MINMAX_END_TIME_URI;
	private static Uri STREAM_URI;
	private static Uri CHANNEL_STRUCT_URI;
	private static Uri CHANNEL_ID_URI;
	private static Uri LAST_VIEWED_CHANNEL_URI;
	private static Uri FAVORITES_URI;
	private static Uri SUBSCRIBED_URI;
	private static Uri CHANNEL_STRUCT_NOW_UPCOMING_URI;
	private static Uri CHANNEL_STRUCT_NOW_URI;
	private static Uri CHANNEL_STRUCT_EPG_URI;
	private static Uri PROGRAMS_STRUCT_EPG_URI;
	private static Uri EPG_PROGRAM_REQUEST_URI;
	private static Uri EPG_PROGRAMS_VIEW_URI;
	private static Uri EPG_CHANNELS_VIEW_URI;
	private static Uri PVR_RECORDINGS_URI;
	private static Uri IMAGES_URI;

	/**
	 * Program counts per channel: NOW keeps one program, NOW_UPCOMING keeps two. ALL_DEEP disables
	 * both padding and the row limit.
	 */
	private static final int NOW_DEEP					= 1;
	private static final int NOW_UPCOMING_DEEP			= 2;
	private static final int ALL_DEEP					= -1;
	
	/**
	 * Used to store the last computed Struct Now Upcoming table value
	 */
	private String mStructNowUpcomingMD5 = null;
	
	/**
	 * Used to store the last computed Struct EPG table value
	 */
	private String mStructEPGChannelsMD5 = null;
	
	/**
	 * Used to store the last computed Recordings table value
	 */
	private String mStructRecordingsMD5 = null;
	
	/**
	 * Used to store the DBProvider object
	 */
	private EPGDBProvider mDBProvider = null;
	
	/**
	 * Used to store the ContentProviderClient object
	 */
	private ContentProviderClient mContentProviderClient = null;
	
	/**
	 * The content resolver to use for submitting queries to the EPG content provider.
	 */
	private final ContentResolver mContentResolver;
	
	/**
	 * Constructor that takes the context
	 * 
	 * @param context The context
	 */
	public EPGResolver(Context context) {
		mContentResolver = context.getContentResolver();
		initURIs();
	}
	
	/**
	 * Constructor that takes the context and acquires the local provider client
	 * 
	 * @param context The context
	 * @param autoconnect Not evaluated; the provider client is always acquired
	 */
	public EPGResolver(Context context, boolean autoconnect) {
		// autoconnect is ignored; both constructors differ only in acquiring the provider client.
		this(context);
		// Once the local provider is obtained, query, insert, update, delete and applyBatch call
		// it directly instead of going through the resolver.
		getDBProviderClient();
	}

	/**
	 * Gets the ContentProviderClient and the DBProvider objects
	 * 
	 * @return The DBProvider object
	 */
	private EPGDBProvider getDBProviderClient() {
		if (mDBProvider == null) {
			// The local provider is only available when the provider runs in this process.
			// Otherwise mDBProvider stays null and every call below goes through mContentResolver.
			mContentProviderClient = mContentResolver.acquireContentProviderClient(EPGDBProvider.sAuthority);
			if (mContentProviderClient != null) {
				mDBProvider = (EPGDBProvider) mContentProviderClient.getLocalContentProvider();
			}
		}
		return mDBProvider;
	}
	
	/**
	 * Releases the content provider
	 */
	private void releaseDBProviderClient() {
		if (mContentProviderClient != null) {
			mContentProviderClient.release();
		}
		if (mDBProvider != null) {
			// With mDBProvider cleared, later calls on this instance fall back to mContentResolver
			// instead of failing.
			mDBProvider = null;
		}
	}
	
	/**
	 * Initializes the URIs used in the content provider
	 */
	private void initURIs() {
		// These fields are static but are rewritten by every constructor, so all instances share
		// the values built from the authority at the latest construction.
		CHANNEL_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channel");
		PROGRAM_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/program");
		PROGRAM_MINMAX_END_TIME_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/programMinMaxEndTime");
		STREAM_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/stream");
		CHANNEL_STRUCT_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channelStruct");
		CHANNEL_ID_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channel/ids");
		LAST_VIEWED_CHANNEL_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/lastViewed");
		FAVORITES_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/favorites");
		SUBSCRIBED_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/subscribedChannels");
		CHANNEL_STRUCT_NOW_UPCOMING_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channelStructNowUpcomingTime");
		CHANNEL_STRUCT_NOW_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channelStructNowTime");
		CHANNEL_STRUCT_EPG_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/channelsOnlyStructEpg");
		PROGRAMS_STRUCT_EPG_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/programsOnlyStructEpg");
		PVR_RECORDINGS_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/pvr_recordings");
		IMAGES_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/images");
		EPG_PROGRAM_REQUEST_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/epgProgramRequests");
		EPG_PROGRAMS_VIEW_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/epgProgramsView");
		EPG_CHANNELS_VIEW_URI = Uri.parse(CONTENT + EPGDBProvider.sAuthority + "/epgChannelsView");
	}
	
	/**
	 * Applies a list of operations in batch mode.
	 * 
	 * @param operations The operations to perform
	 * @return The result of all operations
	 * @throws OperationApplicationException If the operation throws an OperationApplicationException
	 * @throws RemoteException If the operation throws a RemoteException
	 */
	private ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException, RemoteException {
		// When the local provider is used, the batch runs on the calling thread without a binder
		// hop.
		return (mDBProvider != null) ? mDBProvider.applyBatch(operations) : mContentResolver.applyBatch(EPGDBProvider.sAuthority, operations);
	}
	
	/**
	 * Inserts multiple records in a single transaction
	 * 
	 * @param uri_path The URI path
	 * @param values The values to insert
	 * @return The number of rows inserted
	 */
	private int bulkInsert(Uri uri_path, ContentValues[] values) {
		return (mDBProvider != null) ? mDBProvider.bulkInsert(uri_path, values) : mContentResolver.bulkInsert(uri_path, values);
	}
	
	/**
	 * Retrieves the LiveChannel corresponding to a specific identifier. Retrieves all
	 * fields from the LiveChannel object including the Program list.
	 * 
	 * @param channel_id The identifier of the LiveChannel to retrieve
	 * @return The LiveChannel if found, NULL if not found
	 */
	public LiveChannel selectLiveChannelWithPrograms(final int channel_id) {
		
		LiveChannel liveChannel = null;
		// Only the row of the highest stored epg_version matches, so channels left over from older
		// versions are never returned.
		String where = "_id=?AND epg_version= (SELECT MAX(epg_version) FROM channel)";
		String[] where_values = new String[]{String.valueOf(channel_id)};
		
		Cursor cursor = query(CHANNEL_URI, null, where, where_values, null);
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				liveChannel = createLiveChannel(cursor);
			}
			cursor.close();
		}
		
		return liveChannel;
	}
	
	/**
	 * Retrieves the LiveChannel corresponding to a specific identifier together with
	 * its Program list restricted to the given time range.
	 * 
	 * @param channel_id The identifier of the LiveChannel to retrieve
	 * @param fromTime The start time filter
	 * @param toTime The end time filter
	 * @return The LiveChannel if found, NULL if not found
	 */
	public LiveChannel selectLiveChannelWithPrograms(final int channel_id, long fromTime, long toTime) {
		
		LiveChannel liveChannel = null;
		String where = "_id=?AND epg_version= (SELECT MAX(epg_version) FROM channel)";
		String[] where_values = new String[]{String.valueOf(channel_id)};
		
		Cursor cursor = query(CHANNEL_URI, null, where, where_values, null);
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				// Programs outside fromTime..toTime are left out. The mode is then recomputed from
				// the subscription list.
				liveChannel = createLiveChannel(cursor, fromTime, toTime);
			}
			cursor.close();
		}
		
		return liveChannel;
	}
	

	/**
	 * Retrieves a list of selected channel fields ready for use during the EPG - used for optimization purposes.
	 * 
	 * @param allProgramsMD5Check Flag that will decide if the MD5 check is done for all programs in the set.
	 * @return A list of selected channel fields, or null if the MD5 check found no changes
	 */
	public List<LiveChannel> selectAllLiveChannelsForEPG(boolean allProgramsMD5Check) {
		
		List<LiveChannel> liveChannel = new ArrayList<LiveChannel>();
		String[] md5_projection = null;
		String md5_where = null;
		String md5Current = null;
		
		if (allProgramsMD5Check) {
			md5_projection = new String [] {"channel__id", "channel_channel_number"};
			md5Current = computeMD5ForQuery(CHANNEL_STRUCT_EPG_URI, md5_projection, md5_where);
			// Only channel id and channel number feed the hash, so a change in other channel
			// columns returns null as if nothing changed.
			if (mStructEPGChannelsMD5 != null && mStructEPGChannelsMD5.equals(md5Current)) {
				return null;
			}
			mStructEPGChannelsMD5 = md5Current;
		}
		
		liveChannel = selectLiveChannelsStruct(CHANNEL_STRUCT_EPG_URI, null);
		
		return liveChannel;
	}

	/**
	 * Retrieves the corresponding mode for a given LiveChannel (id) for the current EPG version.
	 * <p><i>Keep in mind this method should only be used in computing a new mode for the channel and not
	 * recomputing a mode that was already computed during the EPG call.</i>
	 * 
	 * @param channel_id The identifier of the LiveChannel to retrieve
	 * @return The mode of the LiveChannel.
	 * @see LiveChannel.LiveChannelMode
	 */
	private LiveChannelMode selectChannelMode(int channel_id) {
		
		String where = "channel__id=?";
		String projection[] = new String[] {"mode"};
		String where_args[] = new String[] {String.valueOf(channel_id)};
		
		Cursor cursor = query(CHANNEL_STRUCT_EPG_URI, projection, where, where_args, null);
		LiveChannelMode mode = LiveChannelMode.NONE;
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				// Enum.valueOf throws when the stored string is null or matches no LiveChannelMode
				// name. Only a missing row yields NONE.
				mode = LiveChannelMode.valueOf(cursor.getString(0));
			}
			cursor.close();
		}
		
		return mode;
	}
	
	/**
	 * Resolves the address for performing the query on the Content provider.
	 * 
	 * @param uri_path The URI path
	 * @param projection A list with the columns to query
	 * @param where The where clause
     * @param where_args The where clause arguments
	 * @param sortOrder The order to sort
	 * @return The query result
	 */
	@SuppressLint("NewApi")
	private Cursor query(Uri uri_path, String[] projection, String where, String[] where_args, String sortOrder) {
		// The six-argument ContentProvider.query with a CancellationSignal needs API 16, hence the
		// lint suppression. A null is passed for the signal, so queries cannot be cancelled.
		return (mDBProvider != null) ? mDBProvider.query(uri_path, projection, where, where_args, sortOrder, null) : mContentResolver.query(uri_path, projection, where, where_args, sortOrder);
	}

	/**
	 * Applies the where clause and applies the projection for a given time.<br>This method uses the projection
	 * in grouping the EPG columns. Two pieces of data are usually found: max end time for a program,
	 * min start time for a program.<br>By using the projection, the correct values will be selected.
	 * 
	 * @param projection The projection used for grouping
	 * @param channelIds The list of channel identifier
	 * @return The program minimum start time or the maximum end time
	 */
	private long selectProgramTimeBasedOnProjection(String[] projection, List<Integer> channelIds) {

		long result = -1;
		StringBuilder where = new StringBuilder(32);
		
		where.append("epg_version=(SELECT MAX(epg_version) FROM channel)");
		
		// A null or empty list leaves the query over all channels of the latest EPG version.
		if (channelIds != null && channelIds.size() > 0) {
			
			where.append("AND channel_id IN (");
			where.append(GVPUtils.listToString(channelIds));
			where.append(")");
		}
		
		Cursor cursor = query(PROGRAM_URI, projection, where.toString(), null, null);
		
		if (cursor != null) {
			// MIN and MAX without GROUP BY always return exactly one row, so moveToNext is not
			// checked. The value read is NULL when no program matches.
			cursor.moveToNext();
			result = cursor.getLong(0);
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Counts the number of streams a channel has. Used to check if the channel is complete.
	 * 
	 * @param channel_id The id of the channel to count the streams
	 * @return The number of streams on the channel
	 */
	public int countLiveStreamsOnChannel(int channel_id) {
		
		int total_of_streams = 0;
		String[] projection = new String[]{"COUNT(_id)"};
		// Streams of UNKNOWN quality are excluded, matching what getStreamsFromCursor keeps. The
		// sort order has no effect on a COUNT.
		String[] args = new String[]{String.valueOf(channel_id), String.valueOf(QualityType.UNKNOWN.value())};
		String where = "channel_id=? AND quality<>?";
		String order = "quality DESC";

		Cursor cursor = query(STREAM_URI, projection, where, args,
				order);
		
		if (cursor != null) {
			// An empty cursor counts as zero streams.
			total_of_streams = cursor.moveToFirst() ? cursor.getInt(0) : 0;
			cursor.close();
		}
		
		return total_of_streams;
	}

	/**
	 * Counts the number of programs a channel has. Used to check if the channel is complete.
	 * 
	 * @param channelId The id of the channel to count the program
	 * @return The number of programs on the channel
	 */
	public int countLiveProgramsOnChannel(int channelId) {

		int counter = 0;
		String[] projection = new String[]{"COUNT(_id)"};
		// The last argument is false here but true in selectLiveProgramsOnChannel, which queries a
		// different URI.
		String where = LiveProgramTable.getTimeSelectionQueryPart(channelId, -1, -1, false);
		String order = "start_time ASC";

		Cursor cursor = query(PROGRAM_URI, projection, where, null, order);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				counter = cursor.getInt(0);
			}
			cursor.close();
		}

		return counter;
	}
	
	/**
	 * Computes the percentage of the EPG time range that is not covered by programs.
	 * <p><i><b>Note:</b> You should call this method after the insertion of the last Program was done.
	 * 
	 * @return The gap time / time range ratio as an integer percentage
	 */
	public int computeProgramGapsRatio() {

		int ratio = 0;
		
		String[] projection = new String[]{	"program_channel_id", 
											"program_start_time",
											"program_end_time" };

		// These run separately from the gap query, so programs inserted in between can fall
		// outside the window used below.
		long maxEndTime = selectMaxProgramTime();
		long minStartTime = selectMinProgramTime();
		long gapTime = 0;
		// The provider receives the time window as two path segments, min start then max end.
		Uri computeGapsUri = Uri.parse(PROGRAMS_STRUCT_EPG_URI+"/"+minStartTime+"/"+maxEndTime);
		
		int currentChannelId = -1;
		int channelId = -1;
		long programStartTime = 0;
		long programPreviousEndTime = 0;

		Cursor cursor = query(computeGapsUri, projection, null, null, null);
		
		if (cursor != null) {
			
			while (cursor.moveToNext()) {
				
				channelId = cursor.getInt(0);
				programStartTime = cursor.getLong(1);
				/* If the currentChannelID has been initialized */
				if (currentChannelId != -1) {
					/* And this is exactly the current Channel ID */
					if (currentChannelId == channelId) {
						/* And we have a previousProgramn end time */
						if (programPreviousEndTime != 0) {
							/* And the previous program end time is not the same as this program start time */
							if (programPreviousEndTime != programStartTime) {
								/* Then we have found what we are looking for, a GAP */
								gapTime += (programStartTime - programPreviousEndTime);
							}
						}
					}
				}
				
				currentChannelId = channelId;
				programPreviousEndTime = cursor.getLong(2);
			
			}
			
			cursor.close();
			
			// The result is gap time as a whole percentage of the full EPG span, truncated. For
			// example, 30 minutes of gaps over a 600-minute span gives 5.
			ratio = Double.valueOf( (gapTime * 100.0) / (maxEndTime - minStartTime) ).intValue(); //return the gap/timeRange *100 as double value as the ratio	
			
		}

		return ratio;
	}
	
	/**
	 * Queries the PVR recording schedules
	 * 
	 * @param where The where clause
     * @param where_args The where clause arguments
	 * @param order The order clause result
	 * @return The list of recording schedules, or null if the query failed
	 */
	private List<PVRRecordingSchedule> queryRecordingSchedules(String where, String[] where_args, String order) {
		
		List<PVRRecordingSchedule> result = null;
		Cursor cursor = query(PVR_RECORDINGS_URI, null, where, where_args, order);
		
		if (cursor != null) {
			
			result = new ArrayList<PVRRecordingSchedule>();
			
			while (cursor.moveToNext()) {
				result.add(new PVRRecordingSchedule(cursor));
			}
			cursor.close();
		}

		return result;
	}

	/**
	 * Queries for selectChannels Now and Upcoming.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a Program list.
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul> 
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @param where Optional where clause
	 * @return The list of channels selected
	 */
	private List<LiveChannel> selectProgramsNowAndUpcomingImpl(boolean computeMD5, final String where) {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		String md5Current = null;
		long timestamp = GVPConfiguration.getTimestamp();
		// The current timestamp is put into the path, so both the hash and the data refer to the
		// same instant.
		Uri nowUpcomingTimestampUri = Uri.parse(CHANNEL_STRUCT_NOW_UPCOMING_URI+"/"+timestamp);
		String[] projection = new String [] {"program__id", "pvrrecording__id"};
		
		if (computeMD5) {
			// The hash is taken before the data is read and is stored even if the following select
			// fails. The next call with an identical table then returns null.
			md5Current = computeMD5ForQuery(nowUpcomingTimestampUri, projection, where);
			// The hash covers only program and recording ids for rows at the current timestamp.
			// Changes in any other column do not count as a change, and a null result (the query
			// failed) is stored and disables the skip on the next call.
			if (mStructNowUpcomingMD5 != null && mStructNowUpcomingMD5.equals(md5Current)) {
				// A null return means "unchanged since the last hashed call", not "no channels".
				// Callers must tell this apart from an empty list.
				return null;
			}
			mStructNowUpcomingMD5 = md5Current;
			channels = selectProgramStruct(nowUpcomingTimestampUri, NOW_UPCOMING_DEEP, where);
		} else {
			channels = selectProgramStruct(nowUpcomingTimestampUri, NOW_UPCOMING_DEEP, where);
		}
		
		/* Trim the empty programs in the set */
		trimEmptyProgramsForDeep(channels, NOW_UPCOMING_DEEP);
		
		return channels;
	}
	
	/**
	 * Queries for selectChannels Now and Upcoming.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a two items Program list (NOW/UPCOMING).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul> 
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectProgramsNowAndUpcoming(boolean computeMD5) {
		return selectProgramsNowAndUpcomingImpl(computeMD5, null);
	}	
	
	/**
	 * Queries for selectChannels Now and Upcoming given a channel identifier list.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a two items Program list (NOW/UPCOMING).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @param channelIds List of channel identifiers to select
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectProgramsNowAndUpcoming(boolean computeMD5, final List<Integer> channelIds) {
		String where = computeSelectionFromChannelIdList(channelIds);
		return selectProgramsNowAndUpcomingImpl(computeMD5, where);
	}	
	
	/**
	 * Queries for selectChannels which have Now a program playing.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a one item Program list (NOW).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectLiveProgramsNowOnly(boolean computeMD5) {
		// Only channels stored with mode SUBSCRIBED are selected. If none exist, the NOT IN form
		// is used.
		String where = computeSelectionFromChannelIdList(selectSubscribedNonPVRChannelList());
		return selectProgramsNowImpl(computeMD5, where);
	}
	
	
	/**
	 * Queries for selectChannels which have upcoming program playing.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a two items Program list (NOW/UPCOMING).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectLiveProgramsNowAndUpcomingOnly(boolean computeMD5) {
		String where = computeSelectionFromChannelIdList(selectSubscribedNonPVRChannelList());
		return selectProgramsNowAndUpcomingImpl(computeMD5, where);
	}
	
	/**
	 * Queries for selectChannels which have a program playing now. The returned channels only have
	 * one program, the one playing at GVPConfiguration.getTimestamp()<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a one item Program list (NOW only).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @param where Optional where clause
	 * @return The list of channels selected
	 */
	private List<LiveChannel> selectProgramsNowImpl(boolean computeMD5, final String where) {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		String md5Current = null;
		long timestamp = GVPConfiguration.getTimestamp();
		Uri nowTimestampUri = Uri.parse(CHANNEL_STRUCT_NOW_URI+"/"+timestamp);
		String[] projection = new String [] {"program__id", "pvrrecording__id"};
		
		if (computeMD5) {
			md5Current = computeMD5ForQuery(nowTimestampUri, projection, where);
			// This shares mStructNowUpcomingMD5 with selectProgramsNowAndUpcomingImpl. A call of
			// either kind replaces the hash the other one compares against, so alternating between
			// them never returns null.
			if (mStructNowUpcomingMD5 != null && mStructNowUpcomingMD5.equals(md5Current)) {
				return null;
			}
			mStructNowUpcomingMD5 = md5Current;
			channels = selectProgramStruct(nowTimestampUri, NOW_DEEP, where);
		} else {
			channels = selectProgramStruct(nowTimestampUri, NOW_DEEP, where);
		}
		
		/* Trim the empty programs in the set */
		trimEmptyProgramsForDeep(channels, NOW_DEEP);
		
		return channels;
	}
	
	/**
	 * Queries for selectChannels which have a program playing now.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a one item Program list (NOW).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectProgramsNow(boolean computeMD5) {
		return selectProgramsNowImpl(computeMD5, null);
	}
	
	/**
	 * Queries for selectChannels which have a program playing now.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a one item Program list (NOW).
	 * <ul>
	 * <li>This Method selects always the DEEP value of the selection.
	 * <li>The programs are sorted by start time in ascending order.
	 * </ul>
	 * 
	 * @param computeMD5 Used to determine if the MD5 value must be computed or not
	 * @param channelIds The list of channels ids to select
	 * @return The list of channels selected
	 */
	public List<LiveChannel> selectProgramsNow(boolean computeMD5, final List<Integer> channelIds) {
		String where = computeSelectionFromChannelIdList(channelIds);
		return selectProgramsNowImpl(computeMD5, where);
	}
	
	/**
	 * Resolve the IN part of a given Channel id list. For instance when the channelIds list holds (1,2,3,4,5) the
	 * resulting string value has the following structure: " IN (1,2,3,4,5)"
	 * 
	 * @param channelIds A list of channel ids
	 * @return The structure that can be used in the where part
	 */
	private String computeSelectionFromChannelIdList(final List<Integer> channelIds) {
		
		StringBuilder where = new StringBuilder(32);
		
		// A null or empty list yields the " NOT IN () " fragment instead of an empty IN list. The
		// fragment carries no column name and is passed on as the whole selection.
		if (channelIds != null && channelIds.size() > 0) {
			where.append(" IN (");
			where.append(GVPUtils.listToString(channelIds));
			where.append(")");
		} else {
			where.append(" NOT IN () ");
		}
		
		return where.toString();
	}

	/**
	 * Queries for selectChannels based on a custom uri and a where clause.
	 * 
	 * @param program_uri The uri to be passed
	 * @param where A custom where clause
	 * @return The list of channels selected
	 */
	private List<LiveChannel> selectEPGProgramsStruct(Uri program_uri, String where) {
		
		Cursor cursor = query(program_uri, null, where, null, null);
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		
		if (cursor != null) {
			channels = parseProgramStruct(cursor, this);
			cursor.close();
		}
		
		return channels;
	}
	
	/**
	 * Queries for selectChannels based on a custom uri and a where clause.
	 * 
	 * @param liveChannelUri The uri to be passed
	 * @param selection A custom where clause
	 * @return The list of channels selected
	 */
	private List<LiveChannel> selectLiveChannelsStruct(Uri liveChannelUri, String selection) {
		
		Cursor cursor = query(liveChannelUri, null, selection, null, null);
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		
		if (cursor != null) {
			channels = parseChannelStruct(cursor, this);
			cursor.close();
		}
		
		return channels;
	}

	/**
	 * Queries for selectChannels based on a custom uri, a deep value and a where clause.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a Program list.<br>
	 * The Program list is padded with dummy programs up to the deep value.
	 * 
	 * @param program_uri The uri to be passed
	 * @param deep The deep value to select programs
	 * @param selection A custom where clause
	 * @return The list of channels selected
	 */
	private List<LiveChannel> selectProgramStruct(Uri program_uri, int deep, String selection) {
		
		Cursor cursor = query(program_uri, null, selection, null, null);
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		
		if (cursor != null) {
			channels = parseProgramStruct(cursor, deep, this);
			cursor.close();
		}
		
		return channels;
	}
	
	/**
	 * Iterates through all programs of all channels and discards the dummy ones.
	 * 
	 * @param channels The list of channels selected
	 * @param deep The deep value to select programs
	 */
	private void trimEmptyProgramsForDeep(List<LiveChannel> channels, int deep) {
		if (channels != null) {
			for (LiveChannel liveChannel : channels) {
				List<LiveProgram> programList = liveChannel.programs;
				// Only programs with id 0 are removed: the gap fillers from fillInProgramGaps and
				// the padding from parseProgramStruct. Each pass removes the first such program,
				// and the inner loop breaks right after remove() to avoid a
				// ConcurrentModificationException from the for-each iterator.
				while (programList.size() > deep) {
					int i = 0;
					for (LiveProgram liveProgram : programList) {
						if (liveProgram.id == 0) { /* remove dummy program */
							programList.remove(i);
							break;
						}
						i++;
					}
				}
			}
		}
	}

	/**
	 * Adds a dummy program covering the time between the last program of the channel and the given program,
	 * if there is a gap between them.
	 * 
	 * @param channel The channel whose program list is checked
	 * @param program The program that is about to be added
	 */
	private static void fillInProgramGaps(LiveChannel channel, LiveProgram program) {
		if (channel.programs.size() > 0) {
			LiveProgram lastProgram = channel.programs.get(channel.programs.size() - 1);
			// A filler is added only when there is a real gap: touching or overlapping programs
			// get none, and nothing is put before a channel's first program. For example, a last
			// program ending at 1000 followed by one starting at 1300 gets a filler from 1000 to
			// 1300 with id 0.
			if (lastProgram.endTime < program.startTime) {
				LiveProgram gapProgram = new LiveProgram();
				gapProgram.channelId = channel.id;
				// Id 0 marks the program as synthetic; trimEmptyProgramsForDeep removes programs
				// by this marker.
				gapProgram.id = 0;
				gapProgram.startTime = lastProgram.endTime;
				gapProgram.endTime = program.startTime;
				channel.programs.add(gapProgram);
			}
		}
	}

	/**
	 * Parses the cursor to extract Channels based on Program struct.
	 * @param cursor The cursor to parse
	 * @param deep The deep value to select programs
	 * @param epgResolver An instance of EPGResolver
	 * @return A list of Channels found
	 */
	private static List<LiveChannel> parseProgramStruct(Cursor cursor, int deep, EPGResolver epgResolver) {
		
		List<LiveChannel> result = parseProgramStruct(cursor, epgResolver);
		
		if (deep != ALL_DEEP) {
			for (LiveChannel liveChannel : result) {
				List<LiveProgram> programList = liveChannel.programs;
				// Pads each channel up to deep entries with empty id-0 programs that have no
				// times. For example, with deep 2 and one real program, one dummy is appended.
				// ALL_DEEP skips padding entirely.
				while (programList.size() < deep) {
					LiveProgram dummyProgram = new LiveProgram();
					dummyProgram.id = 0;
					dummyProgram.channelId = liveChannel.id;
					programList.add(dummyProgram);
				}
			}
		}

		return result;
	}
	
	/**
	 * Parses a cursor containing programs info, grouping them by channel.
	 *
	 * @param cursor The cursor to parse
	 * @param epgResolver An instance of EPGResolver
	 * @return A list of Channels found
	 */
	private static List<LiveChannel> parseProgramStruct(Cursor cursor, EPGResolver epgResolver) {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		LiveChannel workingChannel = null;
		LiveProgram workingProgram = null;
		
		while (cursor.moveToNext()) {
			workingProgram = new LiveProgram(cursor);
			int currentChannelId = cursor.getInt(1);
			// Rows must arrive grouped by channel id (column 1). If a channel appears in two
			// separate runs of rows, it produces two LiveChannel entries.
			if (workingChannel==null || workingChannel.id != currentChannelId) {
				workingChannel = new LiveChannel();
				workingChannel.id = currentChannelId;
				// Each new channel costs one extra provider query to read its stored mode.
				workingChannel.mode = epgResolver.selectChannelMode(currentChannelId);
				channels.add(workingChannel);
				workingChannel.programs = new ArrayList<LiveProgram>();
			}
			workingProgram.channelMode = workingChannel.mode;
			fillInProgramGaps(workingChannel, workingProgram);
			workingChannel.programs.add(workingProgram);
		}
		
		return channels;
	}
	
	/**
	 * Parses a cursor holding channel info, optionally joined with program info
	 * 
	 * @param cursor The cursor to parse
	 * @param deep The deep value to select programs
	 * @param epgResolver An instance of EPGResolver
	 * @return A list of Channels found
	 */
	private static List<LiveChannel> parseChannelWithProgramStruct(Cursor cursor, int deep, EPGResolver epgResolver) {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		LiveChannel workingChannel = null;
		LiveProgram workingProgram = null;
		
		List<Integer> subscribedList = epgResolver.selectSubscribedChannelList();
		
		/* Getting the query column count we can determine if the query is a simple
		 * channel select or a Channel Program join detail select.
		 */
		int columnCount = cursor.getColumnCount();
		int offset = 0;
		
		// More than 13 columns means program columns were joined after the 13 channel columns. In
		// that case the program is read starting at column 13; otherwise it is read from column 0
		// of the channel row.
		if (columnCount > 13) /* Channel columns plus Program columns */ {
			offset = 13;
		}
		
		while (cursor.moveToNext()) {
			
			final int current_channel_id = cursor.getInt(0);
			
			if (deep != ALL_DEEP && workingChannel != null) {
				if (workingChannel.id == current_channel_id) {
					/* Already have enough programs */
					if (workingChannel.programs.size() >= (deep+1)) {
						continue;
					}
				}
			}
			
			workingProgram = new LiveProgram(cursor, offset);
			
			if (workingChannel==null || workingChannel.id != current_channel_id) {
				workingChannel = new LiveChannel(cursor);
				computeChannelMode(workingChannel, subscribedList);
				channels.add(workingChannel);
			}

			fillInProgramGaps(workingChannel, workingProgram);
			workingChannel.programs.add(workingProgram);

		}
		
		if (deep != ALL_DEEP) {
			for (LiveChannel liveChannel : channels) {
				List<LiveProgram> programList = liveChannel.programs;
				while (programList.size() < deep) {
					LiveProgram dummyProgram = new LiveProgram();
					dummyProgram.id = 0;
					dummyProgram.channelId = liveChannel.id;
					programList.add(dummyProgram);
				}
			}
		}

		return channels;
	}

	
	/**
	 * Parses the received cursor to extract channel list
	 * @param cursor The cursor to parse
	 * @param epgResolver An instance of EPGResolver
	 * @return A Channel list
	 */
	private static List<LiveChannel> parseChannelStruct(Cursor cursor, EPGResolver epgResolver) {
		List<LiveChannel> liveChannels = new ArrayList<LiveChannel>();
		
		// The subscription list is read once for the whole cursor instead of once per channel.
		final List<Integer> subscribedList = epgResolver.selectSubscribedChannelList();
		
		LiveChannel liveChannel = null;
		while (cursor.moveToNext()) {
			final int current_channel_id = cursor.getInt(0);
			// Consecutive rows for the same channel (for example, one per joined program) produce
			// a single LiveChannel.
			if(liveChannel==null || liveChannel.id != current_channel_id) {
				liveChannel = new LiveChannel(cursor);
				computeChannelMode(liveChannel, subscribedList);
				liveChannels.add(liveChannel);
			}
		}

		return liveChannels;
	}
	
	/**
	 * Computes the corresponding mode for a given LiveChannel (channel) and a specific list of channel ids (subscribedChannelList).
	 * <p><i>Keep in mind this method should never be used in the context of calculating the mode for a LiveProgram object not even
	 * inside the method fillInProgramGaps.
	 * 
	 * @param channel The LiveChannel to be allocated with the mode
	 * @param subscribedList The full list of user subscription channel id's
	 * @return The mode of the LiveChannel.
	 * @see LiveChannel.LiveChannelMode
	 */
	private static LiveChannelMode computeChannelMode(LiveChannel channel, List<Integer> subscribedList) {
		
		// An existing mode is kept, so the subscription list only matters for channels with no
		// mode yet. Any combination not matched below, such as inactive and unsubscribed, becomes
		// NONE.
		if (channel.mode == null) {
			final boolean is_active = channel.isActive;
			final boolean is_playback = channel.isPlayback;
			final boolean is_subscribed = subscribedList.contains(channel.id);
			
			/* Applying logic to determine the mode */
			if (is_active && is_subscribed && is_playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED;
			} else if (is_active && !is_subscribed) {
				channel.mode = LiveChannelMode.NON_SUBSCRIBED;
			} else if (is_active && is_subscribed && !is_playback) {
				channel.mode = LiveChannelMode.PVR;
			} else if (!is_active && is_subscribed && is_playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED_NON_ACTIVE;
			} else if (!is_active && is_subscribed && !is_playback) {
				channel.mode = LiveChannelMode.PVR_NON_ACTIVE;
			} else {
				channel.mode = LiveChannelMode.NONE;
			}
		}
		
		return channel.mode;
	}
	
	/**
	 * Computes the corresponding mode for a given LiveChannel (channel) using the stored subscribed channel list.
	 * The mode is only computed if the channel has none yet.
	 * 
	 * @param channel The LiveChannel to be allocated with the mode
	 * @return The mode of the LiveChannel.
	 * @see LiveChannel.LiveChannelMode
	 */
	public LiveChannelMode computeChannelMode(LiveChannel channel) {
		
		// Same mapping as the static overload, but the subscription list is queried on every call.
		// Prefer the static form when looping over many channels.
		if (channel.mode == null) {
			final boolean is_active = channel.isActive;
			final boolean is_playback = channel.isPlayback;
			final boolean is_subscribed = selectSubscribedChannelList().contains(channel.id);
			
			/* Applying logic to determine the mode */
			if (is_active && is_subscribed && is_playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED;
			} else if (is_active && !is_subscribed) {
				channel.mode = LiveChannelMode.NON_SUBSCRIBED;
			} else if (is_active && is_subscribed && !is_playback) {
				channel.mode = LiveChannelMode.PVR;
			} else if (!is_active && is_subscribed && is_playback) {
				channel.mode = LiveChannelMode.SUBSCRIBED_NON_ACTIVE;
			} else if (!is_active && is_subscribed && !is_playback) {
				channel.mode = LiveChannelMode.PVR_NON_ACTIVE;
			} else {
				channel.mode = LiveChannelMode.NONE;
			}
		}
		
		return channel.mode;
	}
	
	/**
	 * Computes the corresponding mode for a given LiveChannel (channel).<p>The mode is
	 * a calculated enum value consisting on the analysis the following values:<br>
	 * 
	 * <ul>
	 * <li>is_active
	 * <li>is_playback
	 * <li>is in subscribed list
	 * </ul>
	 * 
	 * @param liveChannel The Live Channel to retrieve the mode
	 * @return The Live Channel with its mode set.
	 */
	private LiveChannel computeLiveChannelMode(LiveChannel liveChannel) {
		
		// This mapping differs from computeChannelMode. Inactive and subscribed gives
		// SUBSCRIBED_NON_ACTIVE whatever the playback flag is, PVR_NON_ACTIVE is never chosen, and
		// inactive and unsubscribed leaves the existing mode untouched. It also overwrites a mode
		// that is already set.
		final boolean is_active = liveChannel.isActive;
		final boolean is_subscribed = selectSubscribedChannelList().contains(liveChannel.id);
		final boolean is_playback = liveChannel.isPlayback;
		
		/* Applying logic to determine the mode */
		if (is_active && is_subscribed && is_playback) {
			liveChannel.mode = LiveChannelMode.SUBSCRIBED;
		} else if (!is_active && is_subscribed) {
			liveChannel.mode = LiveChannelMode.SUBSCRIBED_NON_ACTIVE;
		} else if (is_active && !is_subscribed) {
			liveChannel.mode = LiveChannelMode.NON_SUBSCRIBED;
		} else if (is_active && is_subscribed && !is_playback) {
			liveChannel.mode = LiveChannelMode.PVR;
		}
		
		return liveChannel;
	}
	
	/**
	 * Creates a LiveChannel object from a cursor
	 * 
	 *  @param cursor The cursor to parse
	 *  @return The parsed LiveChannel
	 */
	private LiveChannel createLiveChannel(Cursor cursor) {
		// -1 for both bounds is the value this class passes for a channel without a time filter.
		return createLiveChannel(cursor, -1, -1);
	}
	
	/**
	 * Creates a LiveChannel object from a cursor, with its programs in the given time range
	 * 
	 *  @param cursor The cursor to parse
	 *  @param start The start time filter
	 *  @param end The end time filter
	 *  @return The parsed LiveChannel
	 */
	private LiveChannel createLiveChannel(Cursor cursor, long start, long end) {
		LiveChannel liveChannel = new LiveChannel(cursor);
		// The program list is replaced by a fresh query and the mode is recomputed, so any values
		// the cursor row carried for either are not kept.
		liveChannel.programs = selectLiveProgramsOnChannel(liveChannel.id, start, end);
		liveChannel = computeLiveChannelMode(liveChannel);
		return liveChannel;
	}
	
	/**
	 * Queries for a specific LiveChannel.
	 * 
	 * @param channelId The Live Channel identifier
	 * @return The identified Live channel
	 */
	public LiveChannel selectLiveChannel(int channelId) {
		
		LiveChannel channel = null;
		Cursor cursor = query(CHANNEL_STRUCT_EPG_URI, null, "channel__id=" + channelId, null, null);
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				channel = new LiveChannel(cursor);
			}
			cursor.close();
		}

		return channel;
	}
	

	/**
	 * Queries all Programs for a specific LiveChannel given a from and to time range.
	 * 
	 * @param channelId The Live Channel identifier
	 * @param fromTime Optional start time filter
	 * @param toTime Optional end time filter
	 * @return The program list of the channel
	 */
	public List<LiveProgram> selectLiveProgramsOnChannel(int channelId, long fromTime, long toTime) {
		
		List<LiveProgram> programs = new ArrayList<LiveProgram>();
		String where = LiveProgramTable.getTimeSelectionQueryPart(channelId, fromTime, toTime, true);
		String order = "program_start_time ASC";
		
		Cursor cursor = query(PROGRAMS_STRUCT_EPG_URI, null, where, null, order);

		if (cursor != null) {
			programs = getProgramsFromCursor(cursor);
			cursor.close();
		}
		
		return programs;
	}
	
	/**
	 * Select current program for given Channel
	 * @param channelId The channel identifier
	 * @return The program playing now, or null if none is found
	 */
	public LiveProgram selectNowLiveProgramOnChannel(int channelId) {

		LiveProgram program = null;
		final long now = GVPConfiguration.getTimestamp();
		String where = "program_channel_id=? AND program_start_time<=? AND program_end_time>?";
		String[] where_values = new String[]{String.valueOf(channelId), String.valueOf(now), String.valueOf(now)};
		// If programs overlap, the one that started first wins.
		String order_limit = "program_start_time ASC LIMIT 1";

		Cursor cursor = query(PROGRAMS_STRUCT_EPG_URI, null, where, where_values, order_limit);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				program = new LiveProgram(cursor);
			}

			cursor.close();
		}

		return program;
	}

	/**
	 * Select the program playing at the given time for given Channel, excluding recorded pvr programs.
	 * @param channelId The channel identifier
	 * @param timestamp The time at which the program must be playing
	 * @return The program found, or null if none is found
	 */
	public LiveProgram selectLiveProgramOnChannelNoPVR(int channelId, long timestamp) {
		LiveProgram program = null;

		String where = "channel_id=? AND start_time<=? AND end_time>?";
		String[] where_values = new String[]{String.valueOf(channelId), String.valueOf(timestamp), String.valueOf(timestamp)};
		// Reads the program table directly instead of the struct URI, so no recording data is
		// joined.
		String order_limit = " start_time ASC LIMIT 1";

		Cursor cursor = query(PROGRAM_URI, null, where, where_values, order_limit);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				program = new LiveProgram(cursor);
			}

			cursor.close();
		}

		return program;
	}
	
	/**
	 * Queries selectChannels that are playing right now. 
	 * 
	 * @return The list of LiveChannels that are playing right now
	 */
	public List<LiveChannel> selectLiveChannelsNow() {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		
		// The mode column holds the enum constant name as text, so the name is quoted into the
		// selection.
		channels = selectLiveChannelsStruct(CHANNEL_STRUCT_EPG_URI, "mode=\"" + LiveChannelMode.SUBSCRIBED+"\"");
		
		return channels;
	}
	
	/**
	 * Queries a specific program. 
	 * 
	 * @param programId The program identifier
	 * @return The program found
	 */
	public LiveProgram selectProgram(int programId) {

		LiveProgram program = null;	
		Cursor cursor = query(PROGRAMS_STRUCT_EPG_URI, null, "program__id=?", new String[]{String.valueOf(programId)}, "program_start_time");

		if (cursor != null) {
			if (cursor.moveToNext()) {
				program = new LiveProgram(cursor);
			}

			cursor.close();
		}

		if (program != null && program.pvrSchedule == null) {
			// The program id is passed as the schedule id. An already attached schedule is kept.
			program.pvrSchedule = selectPVRRecordingSchedule(program.id);
		}

		return program;
	}

	/**
	 * Returns a data structure that contains a list with all channels received and each channel
	 * is internally featuring its time sorted program list.  
	 *  @param channelIds The list of channel identifiers
	 *  @param previousProgramCount The value appended to the request URI
	 *  @return A list of Live Channels each with its program list
	 */
	public List<LiveChannel> selectProgramsEPGForLiveChannelIds(List<Integer> channelIds, long previousProgramCount) {
		
		// The count is sent as a single path segment, whereas the time-range overload sends two.
		Uri epgProgramsUri = Uri.parse(PROGRAMS_STRUCT_EPG_URI+"/"+previousProgramCount);
		return selectProgramsEPGForLiveChannelIds(epgProgramsUri, channelIds);
	}
	
	
	/**
	 * Returns a data structure that contains a list with all channels received and each channel
	 * is internally featuring its time sorted program list.
	 * 
	 * <p><i><b>Note:</b> The results will be filtered by using a from time and to time<br>
	 * <i>
	 * 
	 * @param channelIds The list of channel identifiers
	 * @param fromTime Filter from
	 * @param toTime Filter to
	 * @return A list of Live Channels each with its program list
	 */
	public List<LiveChannel> selectProgramsEPGForLiveChannelIds(List<Integer> channelIds, long fromTime, long toTime) {
		
		Uri epgProgramsUri = Uri.parse(PROGRAMS_STRUCT_EPG_URI+"/"+fromTime+"/"+toTime);
		return selectProgramsEPGForLiveChannelIds(epgProgramsUri, channelIds);
	}
	
	/**
	 * Returns a data structure that contains a list with all channels received and each channel
	 * is internally featuring its time sorted program list.
	 * 
	 * @param epgProgramsUri The content provider URI to make the request to
	 * @param channelIds The list of channel identifiers
	 * @return A list of Live Channels each with its program list
	 */
	private List<LiveChannel> selectProgramsEPGForLiveChannelIds(Uri epgProgramsUri, List<Integer> channelIds) {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		
		String where = computeSelectionFromChannelIdList(channelIds);
		
		channels = selectEPGProgramsStruct(epgProgramsUri, where);
		
		return channels;
	}

	
	/**
	 * Queries all live channels.<p>The results are returned in the form of a
	 * list of Channels where each Channel is populated with a Program list.<br>
	 * 
	 * @return A list of Live Channels each with its program list
	 */
	public List<LiveChannel> selectAllLiveChannels() {
		
		List<LiveChannel> channels = new ArrayList<LiveChannel>();
		Cursor cursor = query(CHANNEL_STRUCT_URI, null, null, null, null);

		if (cursor != null) {
			// ALL_DEEP keeps every joined program row and adds no padding.
			channels = parseChannelWithProgramStruct(cursor, ALL_DEEP, this);
			cursor.close();
		}
		
		return channels;
	}

    /**
     * Returns a valid List of LiveProgram objects from an existing Cursor
     *
     * @param cursor The Cursor to parse
     * @return a valid List of LivePrograms
     */
    private List<LiveProgram> getProgramsFromCursor(final Cursor cursor) {
        final List<LiveProgram> programs = new ArrayList<LiveProgram>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                programs.add(new LiveProgram(cursor));
            }
        }
        return programs;
    }

    /**
	 * Returns a valid List of Streams from an existing Cursor
	 * 
	 * @param cursor The Cursor to parse
	 * @param keepEmptySlots If set to True will keep only one stream for low, one for high and one for medium. By marking this as true the list will maintain its size and empty slots are filled in with NULL.
	 * @return a valid List of LiveStreams
	 */
	private List<LiveStream> getStreamsFromCursor(final Cursor cursor, boolean keepEmptySlots) {
		final int workingQualitySize = QualityType.values().length-1;
		// Arrays.asList gives a fixed-size list, so only set() is usable on it. Its size is one
		// less than the number of QualityType constants, and every slot starts as null.
		List<LiveStream> streams = Arrays.asList(new LiveStream[workingQualitySize]);
		
		if (cursor != null) {	
			while (cursor.moveToNext()) {
				try {
					LiveStream stream = new LiveStream(cursor);
					QualityType q = QualityType.fromInt(stream.quality);
					if(q != QualityType.UNKNOWN) {
						// The slot index is |quality value − slot count|, so the highest quality
						// value lands in slot 0 and lower values fill later slots. For example,
						// with four QualityType constants there are three slots, and a quality
						// value of 1 lands in slot 2. A later row with the same quality overwrites
						// the earlier one, and any exception here, including an index outside the
						// list, drops only that row.
						streams.set(Math.abs(q.value()-workingQualitySize), stream);
					}
				} catch (Exception e) {}
			}
		}
		
		// Without empty slots the nulls are dropped, so list position no longer corresponds to
		// quality.
		if (keepEmptySlots == false) {
			List<LiveStream> workingList = new ArrayList<LiveStream>();
			for (LiveStream liveStream : streams) {
				if (liveStream != null) {
					workingList.add(liveStream);
				}
			}
			streams = workingList;
		}
		
		return streams;
	}
	
	/**
	 * Select the live streams of a live channel.
	 * 
	 * @param channelId The identifier of the live channel
	 * @param keepEmptySlots If set to True will keep only one stream for low, one for high and one for medium. By marking this as true the list will maintain its size and empty slots are filled in with NULL.
	 * @return The list of streams on the channel
	 */
	public List<LiveStream> selectLiveStreamsOnChannel(int channelId, boolean keepEmptySlots) {
		
		String[] args = {String.valueOf(channelId), String.valueOf(QualityType.UNKNOWN.value())};
		String where = "channel_id=? AND quality<>?";
		String order = "quality DESC";
		
		List<LiveStream> liveStreams = new ArrayList<LiveStream>();
		
		Cursor cursor = query(STREAM_URI, null, where, args, order);

		if (cursor != null) {
			liveStreams = getStreamsFromCursor(cursor, keepEmptySlots);
			cursor.close();
		}
		
		return liveStreams;
	}

	/**
	 * Selects the identifiers of the current EPG version channels that have no programs.
	 * 
	 *  @return A list of channel identifiers
	 */
	public List<Integer> selectEmptyChannnelIds() {
		// A channel counts as empty when no program row of any version refers to it.
		String where = "epg_version=(SELECT MAX(epg_version) FROM channel)"
				+" AND "
				+ "_id NOT IN ("
					+ " SELECT DISTINCT(channel_id) FROM program"
					+")";
		String[] projection = new String[] {"_id"};
	

		Cursor cursor = query(CHANNEL_ID_URI, projection, where, null, null);
		List<Integer> channelIds = new ArrayList<Integer>();
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIds.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIds;
	}
	
	/**
	 * Selects the identifiers of the current EPG version channels whose EPG is not synced yet.
	 * 
	 *  @return A list of channel identifiers
	 */
	public List<Integer> selectAllLiveChannelsIdsNotEPGSynced() {
		String where = 	"epg_version="
				+ "(SELECT MAX(epg_version)"
				+ " FROM channel)"
				+ " AND "
				+ "epg_status=?";
		// An epg_status of 0 marks channels not yet synced.
		// updateAllLiveChannelsEPGStatusToSuccess sets every channel to 1.
		String[] where_values = new String[]{String.valueOf(0)};

		Cursor cursor = query(CHANNEL_ID_URI, null, where, where_values, null);
		List<Integer> channelIds = new ArrayList<Integer>();
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIds.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIds;
	}
	
	/**
	 * Selects the identifiers of all the current EPG version channels.
	 * 
	 *  @return A list of channel identifiers
	 */
	public List<Integer> selectAllLiveChannelsIds() {

		String where =	"epg_version="
				+ " (SELECT MAX(epg_version)"
				+ " FROM channel)"
				;

		Cursor cursor = query(CHANNEL_ID_URI, null, where, null, null);
		List<Integer> channelIds = new ArrayList<Integer>();
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIds.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIds;
	}

    /**
     * Selects the identifiers of the active current EPG version channels.
     *
     *  @return A list of channel identifiers
     */
    public List<Integer> selectActiveLiveChannelsIds() {

        String where =	"epg_version="
                + "(SELECT MAX(epg_version)"
                + " FROM channel) " + " AND "
                + "is_active=1"
                ;

        Cursor cursor = query(CHANNEL_ID_URI, null, where, null, null);
        List<Integer> channelIds = new ArrayList<Integer>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                channelIds.add(Integer.valueOf(cursor.getInt(0)));
            }
            cursor.close();
        }

        return channelIds;
    }

	/////////////////////////////////////////////////////////////////////////////////////////////////
	///LAST VIEWED CHANNEL INTERFACE
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Gets the last viewed channel id
	 * 
	 * @return The last viewed channel id or -1 if not found
	 */ 
	public int selectLastViewedChannelId() {
		
		int channelId = -1;
		Cursor cursor = query(LAST_VIEWED_CHANNEL_URI, null, null, null, null);

		if (cursor!=null) {
			// Only the first row is read; -1 stands for "no last viewed channel".
			channelId = (cursor.moveToNext() ? cursor.getInt(0) : -1);
			cursor.close();
		}
		return channelId;
	}
	
	/**
	 * Stores the last viewed channel id.
	 * 
	 * @param channelId The last viewed channel id to be stored
	 */
	public void setLastViewedChannel(int channelId) {
		
		ContentValues content = null;
		
		content = new ContentValues();
		content.put("channel_id", channelId);
		// _id is always 0, so there is at most one last-viewed row, and only its first row is read
		// back.
		content.put("_id", 0);
		insert(LAST_VIEWED_CHANNEL_URI, content);
	}
	
	/**
	 * Gets from the provided list which is the last viewed channel by looking at the last viewed channel table. 
	 * 
	 * @param channels The list of Live Channels to search in
	 * @return The found last viewed channel in the provided channels list, the first channel of the list
	 * if not found, or null if the list is empty
	 */
	public LiveChannel getLastViewedChannelFromList(List<LiveChannel> channels) {
		
		LiveChannel lastViewedChannel = null;
		
		int lastViewedId = selectLastViewedChannelId();
		
		// A negative or unmatched id falls back to the first channel in the list.
		if (lastViewedId >= 0) {
			if (channels != null) {
				for (LiveChannel channel : channels) {
					if (channel.id == lastViewedId) {
						lastViewedChannel = channel;
						break;
					}
				}
			}
		}
		
		if (lastViewedChannel == null) {
			if (channels != null && channels.size() > 0) {
				lastViewedChannel = channels.get(0);
			}
		}
		return lastViewedChannel;
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////
	///END LAST VIEWED CHANNEL INTERFACE
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	///FAVORITE CHANNELS INTERFACE
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Selects a list of Channel ids that the user has set as favorites.
	 * 
	 * @return A list of channel ids that are favorites for the user
	 */
	public List<Integer> selectFavoriteChannelsList() {
		
		List<Integer> channelIdList = new ArrayList<Integer>();
		
		Cursor cursor = query(FAVORITES_URI, null, null, null, null);
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIdList.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIdList;
	}
	
	/**
	 * Verifies if a specific channel is in the user favorite list. 
	 * 
	 * @param channelId The channel id to check if is a favorite
	 * @return True if the channel id is favorite <br>False otherwise
	 */
	public boolean isFavoriteChannel(int channelId) {
		// The whole favorites table is queried on every call.
		return ((selectFavoriteChannelsList().indexOf(Integer.valueOf(channelId)) != -1)==true);
	}

	/**
	 * Select the subscribed and active channels available for the user account
	 * 
	 * @return A list of the user subscribed and active channels
	 */
	public List<Integer> selectSubscribedNonPVRChannelList() {
		
		List<Integer> channelIdList = new ArrayList<Integer>();
		
		Cursor cursor = query(CHANNEL_STRUCT_EPG_URI, new String[]{"channel__id"}, "mode=\"" + LiveChannelMode.SUBSCRIBED+"\"", null, null);
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIdList.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIdList;
	}
	
	/**
	 * Selects a list of Channel ids that the user has set as subscribed.<br>
	 * <p>List of ids do not have enforced empty slots (there are no nulls in the list) and its length may vary.
	 * 
	 * @return A list of channel ids that are subscribed for the user
	 */
	public List<Integer> selectSubscribedChannelList() {
		
		List<Integer> channelIdList = new ArrayList<Integer>();
		
		Cursor cursor = query(SUBSCRIBED_URI, null, null, null, null);
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				channelIdList.add(Integer.valueOf(cursor.getInt(0)));
			}
			cursor.close();
		}
		
		return channelIdList;
	}

	/**
	 * Verifies if a specific channel is in the user subscribed list. 
	 * 
	 * @param channelId The channel id to check if is in the subscription list
	 * @return True if the channel id is subscribed <br>False otherwise
	 */
	public boolean isUserChannel(int channelId) {
		return ((selectSubscribedChannelList().indexOf(Integer.valueOf(channelId)) != -1)==true);
	}

	/**
	 * Inserts a list of favorite channels in the content provider.
	 * 
	 * @param channelIds The list to be saved
	 */
	public void insertFavoriteChannels(List<Integer> channelIds) {
		insertFavoriteOrSubscribedChannels(channelIds, FAVORITES_URI, "_id");
	}
	
	/**
	 * Inserts a list of subscribed channels in the content provider.
	 * 
	 * @param channelIds The list to be saved
	 */
	public void insertSubscribedChannels(List<Integer> channelIds) {
		insertFavoriteOrSubscribedChannels(channelIds, SUBSCRIBED_URI, "_id");
	}
	
	/**
	 * Inserts a list of favorite or subscribed channels in the database
	 *
	 * @param channelIds The list of channel identifiers to insert
	 * @param uri_path The URI path used to insert the values
	 * @param idColumnName The column name containing the channel identifier
	 */
	private void insertFavoriteOrSubscribedChannels(List<Integer> channelIds, Uri uri_path, String idColumnName) {
		
		try {
			
			int channelId = 0;
			
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// A null list throws here, is caught below and nothing is inserted. Existing rows are
			// not removed first; cleanPersonalChannels does that.
			for (Integer favoriteChannelId : channelIds) {
			
				channelId = favoriteChannelId.intValue();
				
				ContentValues contents = new ContentValues();
				contents.put(idColumnName, channelId);
				
				ContentProviderOperation op = ContentProviderOperation.newInsert(uri_path).withValues(contents).build();
				operations.add(op);
			}
		
			// Every failure is swallowed, so the caller cannot tell whether the insert happened.
			applyBatch(operations);
			
		} catch (RemoteException e) {
			return;
		} catch (OperationApplicationException e) {
			return;
		} catch (Exception e) {
			return;
		}
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////
	///END FAVORITE CHANNELS INTERFACE
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Inserts an EPG program request
	 * 
	 * @param cacheKey The key used to lookup the entry in the database
	 * @param datetime The timestamp to store with this EPG program
	 * @return False if the insert failed<br>True otherwise
	 */
	public boolean insertEPGProgramRequest(String cacheKey, long datetime) {
		
		boolean result = true;
		ContentValues values = null;
		
		// A null key is reported as success without anything being written.
		if (cacheKey != null) {
			values = new ContentValues();
			values.put("_id", cacheKey);
			values.put("datetime", datetime);
			Uri uri = insert(EPG_PROGRAM_REQUEST_URI, values);
			if (uri == null) {
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Remove images from the images table
	 * 
	 * @param imageId The identifier of the image to be deleted
	 * @return Always True
	 */
	public boolean deleteImage(int imageId) {
		
		delete(IMAGES_URI, "_id=?", new String[] {String.valueOf(imageId)});

		return true;
	}
	
	/**
	 * Checks whether no EPG program request is stored with a zero datetime
	 * 
	 * @return True if no such request is found<br>False otherwise
	 */
	public boolean isAllEPGRequestsSuccessOverMaxTime() {
		boolean result = false;
		
		String[] projection = new String[] {"COUNT(*)"};
		String where = "datetime=?";
		String[] where_values = new String[]{String.valueOf(0L)};
		
		Cursor cursor = query(EPG_PROGRAM_REQUEST_URI, projection, where, where_values, null);
		
		if (cursor != null) {
			// A failed query or missing row reports false, not true.
			result = (cursor.moveToNext() ? cursor.getInt(0) == 0 : false);
			cursor.close();
		}
		return result;
	}
	
	/**
	 * Queries a stored EPG program request
	 * 
	 * @param cacheKey The key used to lookup the entry in the database
	 * @return The stored request values, or null if not found
	 */
	public ContentValues selectEPGProgramRequestByCacheKey(String cacheKey) {
		
		ContentValues values = null;
		
		// Null or empty keys are not queried and return null.
		if (cacheKey != null && !cacheKey.isEmpty()) {
			String where = "_id=?";
			String[] where_values = new String[]{String.valueOf(cacheKey)};
			Cursor cursor = query(EPG_PROGRAM_REQUEST_URI, null, where, where_values, null);
			
			if (cursor != null) {
				if (cursor.moveToNext()) {
					values = new ContentValues();
					values.put("_id", cursor.getString(0));
					// Columns are read by position, so the table must list _id then datetime.
					values.put("datetime", cursor.getLong(1));
				}
				cursor.close();
			}
		}
		
		return values;
	}
	
	/**
	 * Selects an image by its identifier
	 * 
	 * @param imageId The identifier of the image
	 * @return The image found, or null
	 */
	public Image selectImageById(int imageId) {
		
		Image image = null;
		Cursor cursor = query(IMAGES_URI, null, "_id=" + imageId, null, null);
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				image = new Image(cursor);
			}
			cursor.close();
		}
		
		return image;
	}
	
	/**
	 * Selects an image by its URL
	 * 
	 * @param url The URL of the image
	 * @return The image found, or null
	 */
	public Image selectImageByURL(String url) {
		
		Image image = null;
		
		if (url != null && !url.isEmpty()) {
			Cursor cursor = query(IMAGES_URI, null, "url=?", new String[]{url}, null);
			
			if (cursor != null) {
				if (cursor.moveToNext()) {
					image = new Image(cursor);
				}
				cursor.close();
			}
		}
		
		return image;
	}
	
	/**
	 * Deletes PVR recording schedules
	 * 
	 * @param recordingSchedules The recording schedules to be deleted
	 * @return True if the operation had success<br>False otherwise
	 */
	public boolean deletePVRRecordingSchedules(List<PVRRecordingSchedule> recordingSchedules) {
		
		boolean result = false;
		
		try {
		
			// A null list returns true without deleting anything.
			if (recordingSchedules != null) {
				
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				
				for (PVRRecordingSchedule pvrRecordingStatus : recordingSchedules) {
					ContentProviderOperation op = ContentProviderOperation.newDelete(PVR_RECORDINGS_URI).withSelection("schedule_id=" + pvrRecordingStatus.scheduleId, null).build();
					operations.add(op);
				}
				applyBatch(operations);
				
				// The program view is refreshed after any change to recordings so joined recording
				// data stays current.
				updateProgramsView();
			}
			
			result = true;
		
		} catch (RemoteException e) {
			
		} catch (OperationApplicationException e) {
			
		} catch (Exception e) {
			
		}
		
		return result;
	}
	
	/**
	 * Deletes the PVR recording schedules in a given state
	 * 
	 * @param recordingState The state of the recording to be deleted, see inner type for more details.
	 * @see PVRRecordingStateType
	 */
	public void deletePVRRecordingSchedulesByState(PVRRecordingStateType recordingState) {
		
		// ALL drops the selection, which deletes every recording schedule.
		String where = (recordingState.equals(PVRRecordingStateType.ALL) == false ? "state=?" : null);
		String where_values[] = (recordingState.equals(PVRRecordingStateType.ALL) == false ? new String[] {String.valueOf(recordingState.value())} : null);
		
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			ContentProviderOperation op = ContentProviderOperation.newDelete(PVR_RECORDINGS_URI).withSelection(where, where_values).build();
			operations.add(op);
			applyBatch(operations);
			updateProgramsView();
		} catch (RemoteException e) {
			
		} catch (OperationApplicationException e) {

		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Inserts the images in the content provider received with the param
	 * 
	 * @param images the list of images to work with
	 * @param imageStartTime The maximum date the images are needed for
	 * @return True if everything went as expected otherwise False
	 */
	public boolean insertImages(List<Image> images, long imageStartTime) {
		
		boolean result = false;
		
		if (images != null) {
			
			ContentValues[] values = new ContentValues[images.size()];
			
			int i = 0;
			for (Image image : images) {
				// The image objects passed in are changed as a side effect.
				image.maxDateImageNeeded = imageStartTime;
				values[i] = Image.getImageContentValues(image, imageStartTime);
				i++;
			}
			int rows = bulkInsert(IMAGES_URI, values);
			// An empty, non-null list inserts nothing and returns false.
			result = (rows != 0);
		} else {
			// A null list is treated as success.
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Inserts a list of PVR Recording Schedules in the content provider.
	 * 
	 * @param pvrRecordingStatuses The list to be stored
	 * @return True if everything went as expected otherwise False
	 */	
	public boolean insertPVRRecordingSchedules(List<PVRRecordingSchedule> pvrRecordingStatuses) {
		
		boolean result = false;
		
		try {
			if (pvrRecordingStatuses != null) {

				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				
				for (PVRRecordingSchedule pvrRecordingStatus : pvrRecordingStatuses) {
					ContentProviderOperation op = ContentProviderOperation.newInsert(PVR_RECORDINGS_URI)
							.withValue("_id", String.valueOf(pvrRecordingStatus.id))
							.withValue("schedule_id", pvrRecordingStatus.scheduleId)
							.withValue("state", pvrRecordingStatus.state)
							.withValue("type", pvrRecordingStatus.type)
							.withValue("last_modified", pvrRecordingStatus.lastModifed)
							.withValue("conflicted", (pvrRecordingStatus.conflicted == true ? 1 : 0))	
							.withValue("parent_id", pvrRecordingStatus.parentId)
							.withValue("hierarchy", pvrRecordingStatus.hierarchy)
							.build();
					operations.add(op);
				}

				applyBatch(operations);
				updateProgramsView();
			}
			result = true;
			
		} catch (RemoteException e) {
			
		} catch (OperationApplicationException e) {
			
		}
		
		return result;
	}
	
	/**
	 * Gets the recording schedule for a given Schedule ID
	 * 
	 * @param scheduleId The identifier of the schedule
	 * @return null if the Schedule wasn't found otherwise a valid {@linkplain PVRRecordingSchedule}
	 */
	public PVRRecordingSchedule selectPVRRecordingSchedule(int scheduleId) {
		
		String where = 	"schedule_id=?";
		String where_values[] = new String[] {String.valueOf(scheduleId)};
		// Highest hierarchy first, so the first row is the one returned.
		String order = "hierarchy DESC"; /* Select the recordings ordered by hierarchy */
		List<PVRRecordingSchedule> pvrRecordingSchedules = queryRecordingSchedules(where, where_values, order);
		
		// A failed query and no match both return null.
		return (pvrRecordingSchedules!=null && pvrRecordingSchedules.size() > 0) ? pvrRecordingSchedules.get(0) : null;
	}
	
	/**
	 * Gets the recording schedules with a given parent
	 * 
	 * @param parentId Parent identifier of the recording.
	 * @return The recording schedules found, or null if the query failed
	 */
	public List<PVRRecordingSchedule> selectPVRRecordingSchedules(Object parentId) {
		
		String where = 	"parent_id=?";
		// String.valueOf turns a null parentId into the text "null", which is then matched
		// literally.
		String where_values[] = new String[] {String.valueOf(parentId)};
		String order = "hierarchy DESC"; /* Select the recordings ordered by hierarchy */
		
		return queryRecordingSchedules(where, where_values, order);
	}
	
	/**
	 * Gets the recording schedules in a given state
	 * 
	 * @param recordingState The recording state to select
	 * @return The list of recording schedules found
	 */
	public List<PVRRecordingSchedule> selectPVRRecordingSchedules(PVRRecordingStateType recordingState) {
		
		// ALL drops the selection, so every schedule is returned.
		String where = recordingState.equals(PVRRecordingStateType.ALL) == false ? "state=?" : null;
		String where_values[] = recordingState.equals(PVRRecordingStateType.ALL) == false ? new String[] {String.valueOf(recordingState.value())} : null;
		Cursor cursor = query(PVR_RECORDINGS_URI, null, where, where_values, "state ASC");
		
		List<PVRRecordingSchedule> pvrRecordingSchedules = new ArrayList<PVRRecordingSchedule>();
		
		if (cursor != null) {
			while (cursor.moveToNext()) {
				pvrRecordingSchedules.add(new PVRRecordingSchedule(cursor));
			}
			cursor.close();
		}
		
		return pvrRecordingSchedules;
	}
	
	
	/**
	 * Select a list of PVR recordings taking into account if a MD5 check is performed.
	 * 
	 * @param recordingState The state of the recording to be selected, see inner type for more details.
	 * @param computeMD5Check Boolean value that represents if the MD5 check is performed.
	 * @return The list of recording schedules, or null if the MD5 check found no changes
	 * @see PVRRecordingStateType
	 */
	public List<PVRRecordingSchedule> selectPVRRecordingSchedules(PVRRecordingStateType recordingState, boolean computeMD5Check) {
		
		List<PVRRecordingSchedule> result = null;
		
		String[] md5_projection = null;
		String md5_where = null;
		
		String md5Current = null;
		
		if (computeMD5Check) {
			md5_projection = new String [] {"schedule_id", "conflicted"};
			md5Current = computeMD5ForQuery(PVR_RECORDINGS_URI, md5_projection, md5_where);
			// The hash covers only schedule_id and conflicted across all recordings, regardless of
			// recordingState. A change in state alone, or a call with a different state, still
			// returns null when those two columns are unchanged.
			if (mStructRecordingsMD5 != null && mStructRecordingsMD5.equals(md5Current)) {
				return null;
			}
			mStructRecordingsMD5 = md5Current;
		}
		
		result = selectPVRRecordingSchedules(recordingState);
		
		return result;
	}
	
	/**
	 * Inserts a list of live channels together with their programs and streams.
	 * 
	 * @param liveChannels The list of channels to store
	 * @param previousEPGVersion The EPG version stored with the channels
	 * @return True if everything went as expected otherwise False
	 */
	public boolean insertLiveChannels(List<LiveChannel> liveChannels, long previousEPGVersion) {
		
		boolean result = false;
		
		if (liveChannels != null && !liveChannels.isEmpty()) {
			
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			
			for (LiveChannel liveChannel : liveChannels) {
				
				/* Insert channel */
				ContentProviderOperation op = ContentProviderOperation.newInsert(CHANNEL_URI).withValues(LiveChannel.getContentValues(liveChannel, previousEPGVersion)).build();
				operations.add(op);
				
				if (liveChannel.programs != null && liveChannel.programs.size() > 0) {
					for (LiveProgram program : liveChannel.programs) {
						program.epgVersion = previousEPGVersion;
						op = ContentProviderOperation.newInsert(PROGRAM_URI)
								.withValues(LiveProgram.getContentValues(program))
								.withYieldAllowed(true)
								.build();
						operations.add(op);
					}
				}

				if (liveChannel.streams != null && liveChannel.streams.size() > 0) {
					for (LiveStream stream : liveChannel.streams) {
						ContentValues streamValues = new ContentValues();
						streamValues.put("_id", Integer.valueOf(stream.id));
						streamValues.put("channel_id", Integer.valueOf(liveChannel.id));
						streamValues.put("quality", Integer.valueOf(stream.quality));
						streamValues.put("type", Integer.valueOf(stream.type));
						streamValues.put("epg_version", Long.valueOf(previousEPGVersion));
						try {
							// The key is built from stream.epgVersion, while the row stores
							// previousEPGVersion. Reading the url back must rebuild the key from
							// the same values.
							streamValues.put("url", CryptHelper.encrypt(LiveStream.createSecret(stream.id, liveChannel.id, stream.quality, stream.type, stream.epgVersion), stream.url));
						} catch (Exception e){
							
						} finally {
							// Because this is in finally, the stream row is queued even when
							// encryption throws; it is then inserted without a url column.
							op = ContentProviderOperation.newInsert(STREAM_URI).withValues(streamValues).build();
							operations.add(op);
						}
					}
				}
			}
			try {
				// All channels, programs and streams go in a single batch. On failure the method
				// returns false, but how much was written depends on the provider's applyBatch.
				applyBatch(operations);
				result = true;
			} catch (RemoteException e) {
			} catch (OperationApplicationException e) {
				
			}
		} else {
			// A null or empty list counts as success without touching the provider.
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Inserts a list of Live Programs in the database
	 * 
	 * @param livePrograms The Live Programs to store
	 * @param epg_version The EPG version stored with the programs
	 * @return True if everything went as expected otherwise False
	 */
	public boolean insertLivePrograms(List<LiveProgram> livePrograms, long epg_version) {

		boolean result = false;

		if (livePrograms != null) {
			ContentValues[] programValues = new ContentValues[livePrograms.size()];
			ArrayList<ContentValues> images = new ArrayList<ContentValues>();
			int i = 0;

			for (LiveProgram liveProgram : livePrograms) {
				liveProgram.epgVersion = epg_version;
				programValues[i] = LiveProgram.getContentValues(liveProgram);
				/* Insert program images */
				LiveProgram.addImageContentValues(liveProgram, images);
				i++;
			}

			// An empty list reaches here too: zero rows come back, so an empty list returns false.
			int rows = bulkInsert(PROGRAM_URI, programValues);
			result = (rows != 0);

			/* Bulk insert the program images */
			ContentValues[] imageValues = images.toArray(new ContentValues[images.size()]);
			// Images are inserted whatever the program result was, and their row count does not
			// affect the return value.
			bulkInsert(IMAGES_URI, imageValues);

		} else {
			result = true;
		}

		return result;
	}

	
	/**
	 * Inserts a list of streams in the database representing a channel.
	 * 
	 * @param streams The array containing multiple streams
	 * @param channel_id The channel where this streams are found
	 * @param epg_version The EPG version stored with the streams
	 * @return True if everything went as expected otherwise False
	 */
	public boolean insertLiveStreams(List<LiveStream> streams, int channel_id, final long epg_version) {
		
		boolean result = false;
		
		try {

			if (streams != null) {
				
				ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
				// The delete and the inserts share one batch, so the streams for this channel and
				// version are replaced rather than added to.
				ContentProviderOperation op = ContentProviderOperation.newDelete(STREAM_URI).withSelection(
						"channel_id=? AND "
						+"epg_version=?"
						, new String[]{String.valueOf(channel_id),String.valueOf(epg_version)}).build();
				operations.add(op);
				
				for (LiveStream stream : streams) {
					op = ContentProviderOperation.newInsert(STREAM_URI)
							.withValue("_id", Integer.valueOf(stream.id))
							.withValue("channel_id", Integer.valueOf(channel_id))
							.withValue("quality", Integer.valueOf(stream.quality))
							.withValue("type", Integer.valueOf(stream.type))
							.withValue("epg_version", epg_version)
							.withValue("url", CryptHelper.encrypt(LiveStream.createSecret(stream.id, channel_id, stream.quality, stream.type, stream.epgVersion), stream.url)).build();
					operations.add(op);
				}
				applyBatch(operations);
			}
			
			result = true;
		} catch (RemoteException e) {
			
		} catch (OperationApplicationException e) {
			
		} catch (Exception e) {
			
		}
		
		return result;
	}

	
	/**
	 * Updates the active status of a channel
	 * 
	 * @param liveChannelFlagsToUpdate The live channel flags object needed to perform the update
	 * @return The number of applied operations, or -1 on failure
	 */
	public int updateActiveLiveChannel(LiveChannelFlagsUpdate liveChannelFlagsToUpdate) {
		
		int result = -1;
		
		final int channelId = liveChannelFlagsToUpdate.id;
		final boolean is_active = liveChannelFlagsToUpdate.isActive;
		final boolean is_playback = liveChannelFlagsToUpdate.isPlayback;
		final boolean is_dvr = liveChannelFlagsToUpdate.isDvr;
		
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation op = ContentProviderOperation.newUpdate(CHANNEL_URI).
				withValue("is_active", Boolean.valueOf(is_active))
				.withValue("is_dvr", Boolean.valueOf(is_dvr))
				.withValue("is_playback", Boolean.valueOf(is_playback))
				.withSelection("_id=?", new String[]{String.valueOf(channelId)}).build();
		operations.add(op);
		
		try {
			ContentProviderResult[] opResults = applyBatch(operations);
			// This counts applied operations, which is always 1 on success, not the number of rows
			// matched by the update.
			result = opResults.length;
		} catch (RemoteException e) {

		} catch (OperationApplicationException e) {

		}
		
		return result;
	}
	
	/**
	 * Updates all the channels epg status to success
	 */
	public void updateAllLiveChannelsEPGStatusToSuccess() {
		ContentValues content = new ContentValues();
		// With no selection, every channel of every version is marked synced.
		content.put("epg_status", 1);
		update(CHANNEL_URI, content, null, null);
	}
	
	/**
	 * Cleans up the personal channels
	 */
	public void cleanPersonalChannels() {
		
		try {
			
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			
			// Both tables are cleared with no selection, in one batch.
			ContentProviderOperation op = ContentProviderOperation.newDelete(SUBSCRIBED_URI).build();
			operations.add(op);
			
			op = ContentProviderOperation.newDelete(FAVORITES_URI).build();
			operations.add(op);
			
			applyBatch(operations);
			
		} catch (RemoteException e) {

		} catch (OperationApplicationException e) {

		}
	}
	
	/**
	 * Cleans up non subscribed channels. Deletes all the channels that are not "subscribed to".
	 */
	public void deleteNonSubscribedChannels() {
                List<Integer> list = selectSubscribedChannelList();
                String channelIds = GVPUtils.listToString(list);
		// Every channel whose id is absent from the subscribed table is deleted, whatever its EPG
		// version.
		delete(CHANNEL_URI, "_id" + " NOT IN (" + channelIds + ")", null);
	}
        
        /**
	 * Cleans up the channels, programs and streams of other epg versions, together with
	 * the EPG program requests and images that are no longer needed
	 * 
	 * @param versionToKeep The epg version to keep
	 * @return True if the operation had success<br>False otherwise
	 */
	public boolean cleanPreviousEPGVersion(long versionToKeep) {

		boolean result = false;
		
		try {

			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// The same value bounds all five deletes: rows of other EPG versions, requests with
			// datetime above it and images with maxDateNeeded below it.
			String[] where_values = new String[]{String.valueOf(versionToKeep)};
			
			ContentProviderOperation op = ContentProviderOperation.newDelete(CHANNEL_URI).withSelection("epg_version <> ?", where_values).build();
			operations.add(op);
			op = ContentProviderOperation.newDelete(PROGRAM_URI).withSelection("epg_version <> ?", where_values).build();
			operations.add(op);
			op = ContentProviderOperation.newDelete(STREAM_URI).withSelection("epg_version <> ?", where_values).build();
			operations.add(op);
			
			op = ContentProviderOperation.newDelete(EPG_PROGRAM_REQUEST_URI).withSelection("datetime > ?",where_values).build();
			operations.add(op);

			op = ContentProviderOperation.newDelete(IMAGES_URI).withSelection("maxDateNeeded < ?", where_values).build();
			operations.add(op);

			applyBatch(operations);
			
			result = true;
			
		} catch (RemoteException e) {

		} catch (OperationApplicationException e) {

		} catch (Exception e) {
		
		}
		
		return result;
	}
	
	/**
	 * Gets the current (maximum) epg version and cleans up the data of any other version
	 * 
	 * @return The current epg version or -1 if the query failed
	 */
	public long getEPGVersion() {
		
		long epgVersion = -1;
		String[] projection = new String[] {"MAX(epg_version)"};
		
		Cursor cursor = query(CHANNEL_URI, projection, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToNext()) {
				epgVersion = cursor.getLong(0);
				// Every successful read also deletes the data of all other EPG versions.
				cleanPreviousEPGVersion(epgVersion);
			}
			cursor.close();
		}
		
		return epgVersion;
	}
	
	/**
	 * Computes the MD5 for a given query
	 * 
	 * @param uri_path The URI to query the database
	 * @param projection The columns we need to query
	 * @param where The where clause
	 * @return The MD5 digest for the given query or NULL
	 */
	private String computeMD5ForQuery(Uri uri_path, String[] projection, String where) {
		String md5Result = null;
		String md5Hashstring = null;
		
		Cursor cursor = query(uri_path, projection, where, null, null);
		if (cursor != null) {
			// The hash is taken over the whole text dump of the cursor, so row order and every
			// projected value affect it.
			md5Hashstring = DatabaseUtils.dumpCursorToString(cursor);
			md5Result = CryptHelper.computeMD5(md5Hashstring);
			cursor.close();
		}
		
		return md5Result;
	}
	
	/**
	 * Inserts the specific entry in the provided uri path
	 * 
	 * @param uri_path The URI path
	 * @param contentValues The values to insert
	 * @return The URI of the inserted row
	 */
    private Uri insert(Uri uri_path, ContentValues contentValues) {
    	return mDBProvider != null ? mDBProvider.insert(uri_path, contentValues) : mContentResolver.insert(uri_path, contentValues);
    }
    
    /**
     * Deletes multiple records from the database
     * 
     * @param uri The URI path
     * @param where The where clause
     * @param where_values The where clause arguments
     * @return The number of rows deleted
     */
    private int delete(Uri uri, String where, String[] where_values) {
    	return mDBProvider != null ? mDBProvider.delete(uri, where, where_values) : mContentResolver.delete(uri, where, where_values);
    }
    
    /**
     * Update one or multiple records from the database
     * 
     * @param uri The URI path
     * @param content The values to update
     * @param where The where clause
     * @param where_values The where clause arguments
     * @return The number of rows updated
     */
    private int update(Uri uri, ContentValues content, String where, String[] where_values) {
    	return mDBProvider != null ? mDBProvider.update(uri, content, where, where_values) : mContentResolver.update(uri, content, where, where_values);
    }
    
    /**
     * Updates the Programs Database view
     */
    public void updateProgramsView() {
    	// Empty values and no selection are sent; the provider treats this URI as a request to
    	// refresh the view.
    	update(EPG_PROGRAMS_VIEW_URI, null, null, null);
    }
	
	/**
	 * Updates the Channels Database view
	 */
	public void updateChannelsView() {
		update(EPG_CHANNELS_VIEW_URI, null, null, null);
	}
	
	/**
	 * Public method to release internal database access
	 */
	public void release() {
		releaseDBProviderClient();
	}
	
	
	public long selectMinProgramTime() {
		return selectMinProgramTime(null);
	}
	
	public long selectMaxProgramTime() {
		return selectMaxProgramTime(null);
	}
	
	/**
	 * Retrieves the minimum start time from a program list for the current epg version
	 * 
	 * @param channelIds Optional list of channel identifiers to restrict the query to
	 * @return The minimum start time from a list of programs or -1 if the query failed
	 */
	public long selectMinProgramTime(List<Integer> channelIds) {
		String[] projection = {"MIN(start_time)"};
		return selectProgramTimeBasedOnProjection(projection, channelIds);
	}
	
	/**
	 * Retrieves the maximum end time from a program list for the current epg version
	 * 
	 * @param channelIds Optional list of channel identifiers to restrict the query to
	 * @return The maximum end time from a list of programs or -1 if the query failed
	 */
	public long selectMaxProgramTime(List<Integer> channelIds) {
		String[] projection = {"MAX(end_time)"};
		return  selectProgramTimeBasedOnProjection(projection, channelIds);
	}

	public long selectMinimumOfMaxProgramTime(List<Integer> channelIds) {
		
		String where = null;
		
		// A null or empty list means no channel filter. The column is prefixed with the table name
		// in this selection.
		if (channelIds != null && channelIds.size() > 0) {
			where = "program.channel_id IN (" + GVPUtils.listToString(channelIds) +")";
		}
		
		Cursor cursor = query(PROGRAM_MINMAX_END_TIME_URI, null, where, null, null);
		
		long result = -1;
		
		if (cursor != null) {
			// Read without checking the row, like selectProgramTimeBasedOnProjection.
			cursor.moveToNext();
			result = cursor.getLong(0);
			cursor.close();
		}
		
		return result;
	}
}
