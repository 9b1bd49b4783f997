package com.melvero.mca.gvpclient.request.epg;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannelFlagsUpdate;
import com.melvero.mca.gvpclient.model.LiveChannelStreams;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.request.GVPPaginatedListCountRequest;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.OfflineSpiceRequest;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton manager for EPG and data related tasks.
 * <p/>
 * <p/>
 * It handles tasks like:
 * <ul>
 * <li>Retrieving EPG data</li>
 * <li>Retrieving streams</li>
 * <li>Storing EPG data and personal channels into database</li>
 * </ul>
 *
 */
public class EPGManager {

    //##################################################################################################
    // CONSTANTS
    //##################################################################################################

    /**
     * Logger identifier
     */
    private static final String TAG = EPGManager.class.getSimpleName();

    /**
     * Intent action to broadcast when live programs are done loading into Database Intent
     * identifier
     */
    public static final String BROADCAST_EPG_LIVE_PROGRAMS_INTENT = "com.melvero.mca.gvpclient.request.epg.liveprograms";

    /**
     * Intent action to broadcast when live channels are done loading into Database Intent
     * identifier
     */
    public static final String BROADCAST_EPG_CHANNELS_INTENT = "com.melvero.mca.gvpclient.request.epg.channels";

    /**
     * Intent action to broadcast when personal channels are done loading into Database Intent
     * identifier
     */
    public static final String BROADCAST_EPG_PERSONALCHANNELS_INTENT = "com.melvero.mca.gvpclient.request.epg.personalchannels";

    /**
     * Intent action to broadcast when smart sync progress
     */
    public static final String BROADCAST_EPG_PROGRAMS_INTENT = "com.melvero.mca.gvpclient.request.epg.programs";

    /**
     * Intent action to broadcast when streams are done loading into Database Intent identifier
     */
    public static final String BROADCAST_EPG_STREAMS_INTENT = "com.melvero.mca.gvpclient.request.epg.streams";

    public static final String EPG_PROGRAM_END_TIME = "epg.program.end_time";
    public static final String EPG_PROGRAM_START_TIME = "epg.program.start_time";

    /**
     * Playback type to use when retrieving EPG data. Default value: {@link PlaybackType#Both}
     */
    public static final PlaybackType DEFAULT_PLAYBACK_TYPE = PlaybackType.Both;

    /**
     * Adult filter to use when retrieving EPG data. Default value: {@link AdultFilterType#NONADULTONLY}
     */
    public static final AdultFilterType DEFAULT_ADULT_FILTER = AdultFilterType.NONADULTONLY;

    /**
     * Hour of day used as the start of an EPG sync day. Default: 03:00 AM
     */
    private static final int START_HOUR_FOR_EPG_SYNC = 3;

    /**
     * Maximum amount of items to retrieve on an extended EPG request. Value: 100
     */
    private static final int DEFAULT_MAX_LIMIT           = 100;
    /**
     * Static, so it outlives cleanInstance and is shared by every instance. It is the page size of
     * program requests and must stay positive, because the paging loop in ProgramSlotCountListener
     * advances its offset by it.
     */
    private static       int mMaxRequestLimit            = DEFAULT_MAX_LIMIT;
    /**
     * Page size of channel list and channel flag requests, also static. Must stay positive,
     * because the paging do-while loops advance their offset by this value.
     */
    private static       int mMaxChannelRequestLimit     = DEFAULT_MAX_LIMIT;
    private static final int DEFAULT_CHANNELS_MAX_LIMIT  = 100;

    /**
     * Singleton instance
     */
    private static EPGManager sInstance = null;
    /** Version of current stored epg. */
    long    mEpgVersion          = -1;
    /** Resolver reference. */
    private EPGResolver    mResolver            = null;
    /** Reference to cached application context */
    private Context        mContext             = null;
    /**
     * Time Interval to allow new program requests when a previous data was stored into database.
     * Default: 24 hours
     */
    public static final long   EPG_CACHE_DURATION      = 86400000L;
    /**
     * While false, stored channels and stream requests are narrowed to subscribed channels, and
     * cleanNonSubscribedChannels deletes the rest.
     */
    private             boolean mEnabledNonSubscribedChannels = false;

    /**
     * Intent extra value to identify a {@link EPGEvent} enum
     */
    public static final String EPG_EVENT_EXTRA           = "EPGEvent";

    /**
     * Default maximum time span, in seconds, of EPG data to retrieve (6 days)
     */
    protected static final int MAX_PROGRAM_TIME_HOP_SECONDS = 24 * 3600 * 6;
    /**
     * Time step, in seconds, to split parallel retrieving (1 day)
     */
    protected static final int PROGRAM_TIME_STEP_SECONDS = 86400;

    /**
     * Seconds, static. Caps how far past the current time program slots may reach. The default is
     * 518400 s (6 days). At 10800 s (3 hours) or less, fillEPGPrograms requests no further days.
     */
    private static int mMaxProgramHopTime = MAX_PROGRAM_TIME_HOP_SECONDS;

    /**
     * Represents an event that occurs on EPG related controller data manipulation (Operations and
     * storage)
     * <p/>
     * <ul>
     * <li>{@link EPGEvent#START} Nothing is stored and EPGManager starts any EPG related network
     * operation.</li>
     * <li>{@link EPGEvent#END} Indicates all of the EPG related processes have been executed, and its
     * stored in database</li>
     * <li>{@link EPGEvent#ERROR} An error occurred while operating with network components</li>
     * </ul>
     */
    public enum EPGEvent {
        /**
         * Event indicates a process is about to execute a network and storage task
         */
        START,
        /**
         * Event indicates an intermediary state on EPG data storage process
         */
        PROGRESS,
        /**
         * Event indicates all of the networking and data access has been executed and data is ready
         * for handling
         */
        END,
        /**
         * Event indicates an exception or handled error on networking or database persistence
         */
        ERROR;
    }

    //##################################################################################################
    // CONSTRUCTORS
    //##################################################################################################

    /**
     * Default Constructor Builds an EPGManager instance in the context of provided Context
     * parameter
     *
     * @param context Reference to application context
     */
    private EPGManager(Context context) {
        // Mantain a reference for application context
        mContext = context.getApplicationContext();

        // Restore the EPG version stored in database
        mEpgVersion = getResolver().getEPGVersion();
    }

    //##################################################################################################
    // PUBLIC METHODS
    //##################################################################################################

    /**
     * Delete a previous singleton instance if any, in order to rebuild a new instance has to do
     * it with a setter for correct Context
     */
    public static void cleanInstance() {
        // The next getInstance(Context) builds a fresh manager that reloads the stored version,
        // and getInstance() returns null until then. Static limits and the slot period are kept.
        sInstance = null;
    }

    /**
     * Deletes stored EPG data and resets the EPG version so a full update is done on next sync
     */
    public void cleanEPG() {
        // Stored rows go first. The version is then reset to -1, so updateEPGVersion sees a
        // changed version and does a full channel sync. The Spice cache is cleared last, so cached
        // responses are not replayed onto the emptied tables.
        getResolver().cleanPreviousEPGVersion(-1);

        // Force full update.
        mEpgVersion = -1;
        // Prevent inconsistencies with streams and other request cache data
        GVPClient.getSpiceManager().removeAllDataFromCache();
    }

    /**
     * Clean un-subscribed channels if any
     */
    public void cleanNonSubscribedChannels() {
        // With non-subscribed channels enabled, nothing is deleted and no broadcast is sent.
        // Otherwise updateChannelsView also broadcasts the channels END event.
        if (!mEnabledNonSubscribedChannels) {
            getResolver().deleteNonSubscribedChannels();
            updateChannelsView();
        }
    }

    /**
     * Do a personal live channels clean. This method deletes user subscribed, favorite and last
     * viewed channels
     */
    public void cleanPersonalLiveChannels() {
        getResolver().cleanPersonalChannels();
    }

    /**
     * Fills programs from ALL available channels on database by-timelapse in case the actual data
     * becomes sparse ( gap ratio greater than a threshold)
     */
    protected void computeUpdateBasedOnGapRatio() {
        // The gap ratio check runs through the offline Spice manager rather than on the caller's
        // thread. No listener is attached, so the result is dropped.
        GVPClient.getOfflineSpiceManager().execute(new OfflineSpiceRequest(new GapRatioUpdateRequest(this, Boolean.class)), null);
    }

    /**
     * Sync EPG data from a list of provided channel identifiers requests the "next" day from
     * previous data Start on previous timeslot used
     *
     * @param channelIds including channelids
     */
    public void fillEPGPrograms(List<Integer> channelIds) {
        final long pNow = GVPConfiguration.getTimestamp();
        // When ids are given, the fill starts from the sync hour of today's date. The branch below
        // moves it to the end of the live range it requests.
        long mTimeRangeStop = pNow;

        // Null or empty means every channel not yet EPG synced. All subscribed channels get their
        // live range first, then the not-synced non-subscribed ones. Both are requested before the
        // fill below.
        if (channelIds == null || channelIds.isEmpty()) {
            // Retrieve all channels not yet EPG synced
            List<Integer> mRetrievedIds = getResolver().selectAllLiveChannelsIdsNotEPGSynced();

            List<Integer> mChannelIds = getResolver().selectSubscribedChannelList();
            List<Integer> mNonSubscribedIds = new ArrayList<>(mRetrievedIds);
            mNonSubscribedIds.removeAll(mChannelIds);

            // retrieve subscribed programs
            mTimeRangeStop = retrieveLiveEPGForChannelIds(mChannelIds, EPGManager.BROADCAST_EPG_PROGRAMS_INTENT);

            // retrieve non-subscribed data
            retrieveLiveEPGForChannelIds(mNonSubscribedIds, EPGManager.BROADCAST_EPG_PROGRAMS_INTENT);
            // The fill covers only not-synced channels, so subscribed channels that are already
            // synced get the live range but no further days.
            channelIds = mRetrievedIds;
        }

        String pRetBack = "[fillEPGPrograms]" + channelIds;
        if (!channelIds.isEmpty()) {
            fillEPGProgramsForSpecificChannelIds(mTimeRangeStop, channelIds);
        }
    }

    /**
     * Retrieves the current maximun full channel requests
     *
     * @return int Max full retrieved request on channels limit value in case of no infinite scroll
     * on ui-lists
     */
    public int getChannelsMaxLimit() {
        return mMaxChannelRequestLimit;
    }

    /**
     * Retrieves max Hopping on program retrieving value
     *
     * @return time span in seconds
     */
    public int getEPGSlotTimePeriod() {
        return mMaxProgramHopTime;
    }

    /**
     * Retrieves current handled EPG version
     *
     * @return EPG Data timestamp for current user
     */
    public long getEPGVersion() {
        return mEpgVersion;
    }

    /**
     * Retrieves the current maximun full request limit
     *
     * @return int Limit value in case of no infinite scroll on ui-lists
     */
    public int getMaxLimit() {
        return mMaxRequestLimit;
    }

    /**
     * Retrieves state of flag used to indicate if non subscribed channels are retrieved
     *
     * @return boolean. True, non subscribed channels are being handled. False, only subscribed
     * ones.
     */
    public boolean getNonSubscribedChannelsFlag() {
        return mEnabledNonSubscribedChannels;
    }

    /**
     * Provides an EPG Resolver instance for EPG related methods
     *
     * @return EPGResolver Instance of Resolver
     */
    public EPGResolver getResolver() {
        // Built lazily from mContext, which the constructor sets before its first call here.
        // setResolver can swap it.
        if (mResolver == null) {
            mResolver = new EPGResolver(mContext);
        }

        return mResolver;
    }

    /**
     * Updates the flags of an active channel and decides whether the channel needs an update.
     *
     * @param channelFlags flags list to use when handling update
     * @return boolean. True, an update request is required. False, an update is not needed
     */
    protected boolean needsUpdateActiveChannel(LiveChannelFlagsUpdate channelFlags) {

        // An update is needed when the resolver reports -1 for the flag update, when the channel
        // has no stored programs, or when no program is found at the current time. Evaluation
        // stops at the first true, so the later queries are skipped.
        boolean pRet = (-1 == getResolver().updateActiveLiveChannel(channelFlags));
        return pRet || (getResolver().countLiveProgramsOnChannel(channelFlags.id) <= 0)
                || (getResolver().selectLiveProgramOnChannelNoPVR(channelFlags.id, GVPConfiguration.getTimestamp()) == null);
    }

    /**
     * Notify any event occurred with EPG related resolvers operations in order to capture data on
     * a Broadcast Intent.
     * <p/>
     * A BroadcastReceiver can be registered in order to receive these notifications.
     *
     * @param action Intent Action value identifying a data type
     * @param status EPGEvent indicating the event start
     */
    protected void notifyEPGEvent(String action, EPGEvent status) {
        // Implicit broadcast: no component or package is set, so any receiver registered for the
        // action gets it. The EPGEvent travels as a Serializable extra under EPG_EVENT_EXTRA.
        Intent pIntent = new Intent();
        pIntent.setAction(action);
        pIntent.putExtra(EPG_EVENT_EXTRA, status);
        mContext.sendBroadcast(pIntent);
    }

    /**
     * Retrieves EPG Data from a List of provided channel Ids
     *
     * @param channelIds Subscribed list of channels to retrieve EPG data
     */
    public void retrieveLiveEPGForSubscribedChannelIds(List<Integer> channelIds) {

        // Null or empty means every channel not yet EPG synced.
        if (channelIds == null || channelIds.isEmpty()) {
            channelIds = getResolver().selectAllLiveChannelsIdsNotEPGSynced();
        }

        List<Integer> mSubscribedIds = getResolver().selectSubscribedChannelList();
        // retainAll narrows the list in place, so a caller's list must be modifiable and is
        // changed by this call.
        channelIds.retainAll(mSubscribedIds);
        retrieveLiveEPGForChannelIds(channelIds, EPGManager.BROADCAST_EPG_LIVE_PROGRAMS_INTENT);
    }

    /**
     * Updates current EPG Channels retrieving limit
     *
     * @param mLimit int Limit number to set as maximum by extended request
     */
    public void setChannelsMaxLimit(int mLimit) {
        // Takes effect on the next channel request. Must be positive, because the paging loops
        // advance their offset by it.
        mMaxChannelRequestLimit = mLimit;
    }

    /**
     * Allow to override the maximum time limit for EPG data retrieving request
     *
     * @param timePeriod Limit time in seconds to retrive data
     */
    public void setEPGSlotTimePeriod(int timePeriod) {
        // Seconds. Applies to slots started after the call. A value of 10800 or less disables the
        // multi-day fill.
        mMaxProgramHopTime = timePeriod;
    }

    /**
     * Updates current IEPG retrieving limit
     *
     * @param mLimit int Limit number to set as maximum by extended request
     */
    public void setMaxLimit(int mLimit) {
        // Page size for program requests. Must be positive.
        mMaxRequestLimit = mLimit;
    }

    /**
     * Sets the visibility on non-subscribed channels for current user.
     *
     * @param enable True, if unsubscribed channels will be handled. False to handle only subscribed ones
     */
    public void setNonSubscribedChannelsFlag(boolean enable) {
        // Affects only later storeChannels, startStreamsRetrieving and cleanNonSubscribedChannels
        // calls. Stored channels are not touched here.
        mEnabledNonSubscribedChannels = enable;
    }

    /**
     * Changes internal instance of data resolver
     *
     * @param mResolver A new resolver instance to use to decouple network operations to database
     */
    protected void setResolver(EPGResolver mResolver) {
        this.mResolver = mResolver;
    }

    /**
     * Sync all needed data into database via network. This includes:
     * <ul>
     * <li>Personal channels</li>
     * <li>EPG for channels</li>
     * <li>Available streams on those channels</li>
     * </ul>
     *
     * @param listener Finish listener to perform any operation once sync process is done
     */
    public void startEPGSync(GVPRequestListener<List<Integer>> listener) {
        // Chain: personal channels, then the EPG version, then either a full channel sync
        // (followed by streams and the listener) or a flag update only. The listener is called
        // with null only on the full channel path, when the last outstanding channel page answers
        // successfully. If the client is down, nothing starts and nothing is broadcast.
        startPersonalChannelsSync(listener);
    }

    /**
     * Retrieves and store EPG Programs from a List of provided channel Ids
     *
     * @param channelIds List of channels to retrieve EPG data
     * @param priority   A prioritary numeric value to handle retrieving process
     * @param timeFrom   Start time from that should retrieves programs since that moment
     * @param timeTo     End time range to retrieve EPG from
     * @param eventType  Intent action to notify the end of the retrieving
     * @return boolean False, if channel data retrieving could not be done
     */
    protected boolean startParallelProgramsRetrieving(List<Integer> channelIds, int priority,
                                                      final long timeFrom, final long timeTo, String eventType) {
        // Returns false before any broadcast, so START is sent only when channels exist and the
        // client is running.
        if (!GVPClient.isClientAndSessionUpAndRunning() || (channelIds == null) || (channelIds.size() <= 0)) {
            return false;
        }

        // Notify start of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_PROGRAMS_INTENT, EPGEvent.START);

        // The version is captured now, so slots fetched later carry it even if mEpgVersion changes
        // meanwhile.
        final long pEpgVersion = getEPGVersion();

        // Taken at call time, so the slot loop's limit (this time plus the slot period) does not
        // move with session latency.
        long pTimestamp = GVPConfiguration.getTimestamp();

        // With either bound negative no session is requested, although START has been sent and
        // true is returned.
        if ((timeFrom > -1) && (timeTo > -1)) {
            GVPClient.getGVPSession(mContext, new ParallelProgramsSessionListener(this, timeFrom, priority, channelIds,
                    pEpgVersion, eventType, timeTo, pTimestamp));
        }
        return true;
    }

    /**
     * Retrieves and store EPG Programs from a List of provided channel Ids
     *
     * @param channelIds List of channels to retrieve EPG data
     * @param priority   A prioritary numeric value to handle retrieving process
     * @param timeFrom   Start time from that should retrieves progrms since that moment
     * @param maxTimeFrom   End time of the last slot to retrieve
     * @return boolean False, if channel data retrieving could not be done
     */
    protected boolean startSequentialHybridProgramsRetrieving(List<Integer> channelIds, int priority,
                                                              final long timeFrom, final long maxTimeFrom) {
        // Same preconditions as the parallel variant. False means nothing was broadcast or
        // requested.
        if (!GVPClient.isClientAndSessionUpAndRunning() || (channelIds == null) || (channelIds.size() <= 0)) {
            return false;
        }

        // Notify start of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_PROGRAMS_INTENT, EPGEvent.START);

        final long pEpgVersion = getEPGVersion();

        GVPClient.getGVPSession(mContext, new SequentialHybridSessionListener(this, channelIds, priority, pEpgVersion, timeFrom, maxTimeFrom));

        return true;
    }

    /**
     * Sync available stream types for a list of a given channel identifiers
     *
     * @param channelIds List of channel identifiers to use to get streams data
     * @param priority   Priority value of the request
     * @return boolean. True, if required streams will be synced. False, indicating any of the
     * required values to execute don't meet the requirements.
     */
    protected boolean startStreamsRetrieving(List<Integer> channelIds, int priority) {
        // Narrows the caller's list in place, before the checks below. A list emptied by the
        // filter returns false without a broadcast.
        if (channelIds != null && (!mEnabledNonSubscribedChannels)) {
            channelIds.retainAll(getResolver().selectSubscribedChannelList());
        }

        if (!GVPClient.isClientAndSessionUpAndRunning() || (channelIds == null) || (channelIds.size() <= 0)) {
            return false;
        }
        // Notify start of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_STREAMS_INTENT, EPGEvent.START);

        GVPClient.getGVPSession(mContext, new StreamsSessionListener(this, channelIds, priority));
        return true;
    }

    /**
     * Stops all pending EPG data requests to handle
     */
    public void stopEPGSync() {
        GVPClient.getSpiceManager().cancelAllRequests();
    }

    /**
     * Store a list of hannels into database
     *
     * @param liveChannels list of channels to store
     * @return boolean. True, if all values were stored into database. False if no channels are
     * being retrieved
     */
    protected boolean storeChannels(List<LiveChannel> liveChannels) {
        // Filtering works on a copy, so the caller's list is unchanged. New channels are inserted
        // under the current version before the background cleanup of other versions is queued, so
        // old rows stay until the new ones are in.
        if (liveChannels != null && (!mEnabledNonSubscribedChannels)) {
            liveChannels = filterChannelListForSubscribedOnly(liveChannels);
        }
        // An empty result stores nothing, sends no END and leaves the previous version's data in
        // place.
        if (liveChannels == null || liveChannels.size() <= 0) {
            return false;
        }

        // Store channels into db
        getResolver().insertLiveChannels(liveChannels, getEPGVersion());

        // Notify end of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_CHANNELS_INTENT, EPGEvent.END);

        // Clean previous EPG version data
        cleanPreviousEPGVersion();

        return true;
    }

    /**
     * Internally store a PersonalLiveChannels object intro database
     *
     * @param channels PersonalLiveChannels object with list of subscribed, favorite, etc channels
     * @return boolean. True, channels object has been saved. False, couldn't store channels.
     */
    protected boolean storePersonalLiveChannels(PersonalLiveChannels channels) {
        // Clean previous stored personal channels if any
        cleanPersonalLiveChannels();

        // Store Subscribed, favorite, previous stored channels if any
        getResolver().insertSubscribedChannels(channels.userChannels);
        // channels must be non-null. Personal channels were cleared just above, so entries missing
        // from channels do not remain.
        getResolver().insertFavoriteChannels(channels.favoriteChannels);
        getResolver().setLastViewedChannel(channels.lastChannel);

        //Notify end of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_PERSONALCHANNELS_INTENT, EPGEvent.END);
        // Always returns true.
        return true;

    }

    /**
     * Store a list of fetched live programs data to database
     *
     * @param programs                 List of retrieved live programs
     * @param mDetailedSchedulesCache, cache key to store current request executed flag
     * @param pTimeMillis              timestamp to use on persisted request log.
     * @return boolean. False, if values couldn't be stored
     */
    protected boolean storePrograms(List<LiveProgram> programs, String mDetailedSchedulesCache, long pTimeMillis) {
        // The request is logged with pTimeMillis even when programs is empty. A nonzero time makes
        // checkGetDetailedLiveChannelSchedulesExecutionNeeded skip the same request within
        // EPG_CACHE_DURATION.
        boolean pRet = false;
        if (programs != null && programs.size() > 0) {
            getResolver().insertLivePrograms(programs, mEpgVersion);
            pRet = true;
        }

        //Set de request as executed.
        getResolver().insertEPGProgramRequest(mDetailedSchedulesCache, pTimeMillis);

        return pRet;
    }

    /**
     * To store live streams to database. This channel streams holds relation to a channel
     * identifier.
     *
     * @param channelsStreams List of streams to database
     * @return boolean. False, if values could not be stored
     */
    protected boolean storeStreams(List<LiveChannelStreams> channelsStreams) {
        boolean pRet = false;

        // END is broadcast only when at least one set was stored. Each set is stored under the
        // mEpgVersion current at store time.
        if (channelsStreams != null && channelsStreams.size() > 0) {
            for (LiveChannelStreams channelStreamSet : channelsStreams) {
                getResolver().insertLiveStreams(channelStreamSet.streams, channelStreamSet.id, mEpgVersion);
            }

            // Notify end of operation
            notifyEPGEvent(EPGManager.BROADCAST_EPG_STREAMS_INTENT, EPGEvent.END);

            pRet = true;
        }

        return pRet;
    }

    /**
     * Refreshes flags of stored channels through a count request followed by paged flag requests.
     * Returns false with nothing started when the client is down. finishListener is passed along
     * but never called on this path.
     */
    protected boolean updateActiveChannelsSync(GVPRequestListener<List<Integer>> finishListener) {
        if (!GVPClient.isClientAndSessionUpAndRunning()) {
            return false;
        }

        final long pVersion = getEPGVersion();
        GVPClient.getGVPSession(mContext, new UpdateActiveChannelsSessionListener(this, pVersion, finishListener));

        return true;
    }

    protected void updateEPGVersion(long cloudversion, GVPRequestListener<List<Integer>> finishListener) {
        // Store current EPG version for comparison on next request

        long localVersion = getEPGVersion();
        // mEpgVersion takes the cloud value before the decision, so a full sync requests channels
        // under the new version. A changed version or an empty channel table forces the full sync;
        // otherwise only flags are updated.
        mEpgVersion = cloudversion;
        // Notify start of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_CHANNELS_INTENT, EPGEvent.START);

        // Create a sync request for retrieving active channels and their flags
        if ((cloudversion != localVersion) || isEPGEmpty()) {
            // Do a channel start retrieving with new epg version.
            startLiveChannelsSync(finishListener);
        } else {
            // update flags for current version.
            updateActiveChannelsSync(finishListener);
        }
    }

    /**
     * Sync list of channels starting at the EPG sync hour of the day of the provided timestamp
     *
     * @param minTimeStamp epoch te retrieve programs from
     * @param channelIds   list of channels to be updated
     */
    private void fillEPGProgramsForSpecificChannelIds(long minTimeStamp, List<Integer> channelIds) {

        // A negative minTimeStamp means no range, and nothing is requested.
        if (minTimeStamp > -1) {
            // Example: with now at 14:25 and the default period, a minTimeStamp of tomorrow 03:00
            // gives the slot from tomorrow 03:00 to now + 518400 s. executeSequentialHybridEPG
            // then walks it in 86400 s steps.
            long mTimeFrom = getStartTimeForProgramsRetrieving(minTimeStamp);

            long mAvailableHopTime = getEPGSlotTimePeriod();
            // 86400 / 8 is 10800 s (3 hours). A shorter configured period skips the fill.
            if (mAvailableHopTime > 86400 / 8) {
                long[] mSlot = sanitizeTimeSlot(mTimeFrom, mAvailableHopTime, GVPConfiguration.getTimestamp(), getEPGSlotTimePeriod(), false);
                startSequentialHybridProgramsRetrieving(channelIds, DEFAULT_MAX_LIMIT, mSlot[0], mSlot[1]);
            }
        }
    }

    /**
     * Filter a list of channels data to only include subscribed ones
     *
     * @param channelsToFilter list of channels to filter to subscribed only and update database in
     *                         case of required
     * @return a list with only subscribed ids to not create data inconsistencies at UI handling
     */
    private List<LiveChannel> filterChannelListForSubscribedOnly(List<LiveChannel> channelsToFilter) {
        // Works on a copy and keeps the original order.
        ArrayList<LiveChannel> mFilteredChannels = new ArrayList<LiveChannel>(channelsToFilter);

        List<Integer> mSubscribedChannels = getResolver().selectSubscribedChannelList();

        Iterator<LiveChannel> mChannelIterator = mFilteredChannels.iterator();
        while (mChannelIterator.hasNext()) {
            LiveChannel channel = mChannelIterator.next();
            if (!mSubscribedChannels.contains(channel.id)) {
                mChannelIterator.remove();
            }
        }

        return mFilteredChannels;
    }

    /**
     * Removes data of previous EPG versions from database in background
     */
    private void cleanPreviousEPGVersion() {
        // The version to keep is read from mEpgVersion when the request runs, not when it is
        // queued.
        CleanPreviousEPGVersionRequest pCleanRequest = new CleanPreviousEPGVersionRequest(this, Boolean.class);
        GVPClient.getOfflineSpiceManager().execute(new OfflineSpiceRequest(pCleanRequest), null);
    }

    /**
     * @return true if there are no channels in the local data base
     */
    private boolean isEPGEmpty() {
        // Checks channels only. A table with channels but no programs is not empty here.
        return getResolver().selectAllLiveChannelsIds().size() == 0;
    }

    private long retrieveLiveEPGForChannelIds(List<Integer> channelIds, String eventType) {
        // Time range from the current hour until the EPG sync hour of the next day
        final long mTimestamp = GVPConfiguration.getTimestamp();
        // Example: at 14:25 this is today 03:00 + 86400 s - 14:00, i.e. 13 hours until 03:00
        // tomorrow.
        long pTimeFrom = getStartTimeForProgramsRetrieving(mTimestamp);
        pTimeFrom += 86400;
        pTimeFrom -= getStartTimeForCurrentHourProgramsRetrieving(mTimestamp);
        long mRemainingSlot = pTimeFrom;

        if (mRemainingSlot <= 3600 * 3) {
            // Less than 3 hours remain, extend the range by 24 hours
            mRemainingSlot += (3600 * 24);
        }

        // Hour mapping starts the range at the top of the current hour and clips it to the slot
        // period from now. At 14:25 the range becomes 14:00 to 03:00 tomorrow.
        long[] pSlots = sanitizeTimeSlot(mTimestamp, mRemainingSlot, mTimestamp, getEPGSlotTimePeriod(), true);

        final long pTimeTo = pSlots[1];
        pTimeFrom = pSlots[0];

        String pRetBack = "[retrieveLiveEPGForChannelIds]" + channelIds;
        if ((channelIds != null && (!channelIds.isEmpty()))) {
            startParallelProgramsRetrieving(channelIds, 0, pTimeFrom, pTimeTo, eventType);
        }

        // The end is returned even when no channels were given and nothing was requested.
        // fillEPGPrograms starts its fill from it.
        return pTimeTo;
    }

    /**
     * Returns {from, to} in epoch seconds. from is first raised to mTimestamp, then the length is
     * clipped so from plus length stays within mTimestamp + mAvailableHopTime. With m1HourMapping
     * the start is rounded down to its hour and the end is counted from that rounded start.
     * Without it, the end is counted from the unrounded start and the start moves to the sync hour
     * of its day, which can lie before or after mTimestamp.
     */
    protected static long[] sanitizeTimeSlot(long mTimeFrom, long mRemainingSlot, long mTimestamp, long mAvailableHopTime,
                                             boolean m1HourMapping) {
        if (mTimeFrom < mTimestamp) {
            mTimeFrom = mTimestamp;
        }

        // Do not go beyond the available hop time
        if (mTimeFrom + mRemainingSlot > mTimestamp + mAvailableHopTime) {
            mRemainingSlot = (mTimestamp + mAvailableHopTime) - mTimeFrom;
        }

        long pTimeTo;
        if (m1HourMapping) {
            long pFragmentFrom = getStartTimeForCurrentHourProgramsRetrieving(mTimeFrom);
            pTimeTo = pFragmentFrom + mRemainingSlot;
            mTimeFrom = pFragmentFrom;
        } else {
            long pFragmentFrom = getStartTimeForProgramsRetrieving(mTimeFrom);
            pTimeTo = mTimeFrom + mRemainingSlot;
            mTimeFrom = pFragmentFrom;
        }

        long[] pIntervals = { mTimeFrom, pTimeTo };
        return pIntervals;
    }

    /**
     * Starts the retrieving of a page of EPG channel data from GVP Services
     *
     * @param finishListener Listener to use for finish tasks
     */
    final void startLiveChannelsSync(final GVPSession openedSession, int mOffset, int mMaxLimit,
                                     final AdultFilterType pAdultFilter, final long pVersion,
                                     GVPRequestListener<GVPPaginatedList<LiveChannel>> finishListener) {
        // Returns without any callback when the client is down, so finishListener hears nothing
        // for this page.
        if (!GVPClient.isClientAndSessionUpAndRunning()) {
            return;
        }

        GetLiveChannelsListRequest channelsRequest = new GetLiveChannelsListRequest(this, openedSession, DEFAULT_PLAYBACK_TYPE, DEFAULT_ADULT_FILTER,
                mOffset, mMaxLimit, pVersion);
        // Pages may be served from the Spice cache for up to EPG_CACHE_DURATION.
        GVPClient.getSpiceManager().execute(channelsRequest, channelsRequest.getCacheKey(), EPG_CACHE_DURATION, finishListener);
    }

    /**
     * Starts the retrieving of EPG channel data from GVP Services
     *
     * @param finishListener Listener to use for finish tasks
     */
    private boolean startLiveChannelsSync(GVPRequestListener<List<Integer>> finishListener) {
        // Returns false with nothing started when the client is down.
        if (!GVPClient.isClientAndSessionUpAndRunning()) {
            return false;
        }
        GVPClient.getGVPSession(mContext, new SyncLiveChannelsSessionListener(this, finishListener));

        return true;
    }

    /**
     * Checks whether a programs request has to be executed, depending on the time of its last
     * stored execution
     *
     * @param cacheKey cache key of the programs request
     * @return true if the request was never executed or its data is older than the cache duration
     */
    final boolean checkGetDetailedLiveChannelSchedulesExecutionNeeded(String cacheKey) {
        // No row means the request never ran. A datetime of 0 marks a request that is reserved or
        // whose last run failed, so it always runs again.
        ContentValues pRequestValues = getResolver().selectEPGProgramRequestByCacheKey(cacheKey);
        boolean pRet = true;
        if (pRequestValues != null) {
            long pLastExecution = pRequestValues.getAsLong("datetime");
            if (pLastExecution != 0 && GVPConfiguration.getTimestamp() - pLastExecution < EPG_CACHE_DURATION / 1000) {
                pRet = false;
            }
        }
        return pRet;
    }

    /**
     * Counts the slot's programs first; ProgramSlotCountListener then pages through them. The
     * request built here only parameterizes the count. Each call gets its own slot listener, so
     * END is broadcast per slot.
     */
    final boolean startParallelProgramsRetrievingOnTimeSlot(final GVPSession session, List<Integer> channelIds, int priority,
                                                            final long timeFrom, final long timeTo, final long epgVersion, final GVPRequestListener<GVPPaginatedList<LiveProgram>> finishListener,
                                                            String eventType) {
        if (!GVPClient.isClientAndSessionUpAndRunning() || (channelIds == null) || (channelIds.size() <= 0)) {
            return false;
        }
        // Count the available programs first, then page through them
        GetDetailedLiveChannelSchedulesRequest programsRequest = new GetDetailedLiveChannelSchedulesRequest(EPGManager.this, session, channelIds,
                epgVersion, timeFrom, timeTo, 0, getMaxLimit());
        programsRequest.setPriority(priority);

        GVPPaginatedListCountRequest<LiveProgram> countRequest = new GVPPaginatedListCountRequest<LiveProgram>(session, programsRequest);
        countRequest.setPriority(priority);

        GetDetailedLiveChannelSchedulesRequestSlotListener slotListener = new GetDetailedLiveChannelSchedulesRequestSlotListener(this, eventType);

        GVPClient.getSpiceManager().execute(countRequest, countRequest.getCacheKey(), EPG_CACHE_DURATION,
                new ProgramSlotCountListener(this, session, channelIds, epgVersion, timeFrom, timeTo, priority, finishListener, slotListener));

        return true;
    }

    /**
     * Starts the retrieving of personal channels related to a particular user
     *
     * @param finishListener Listener to use for finish tasks
     */
    private boolean startPersonalChannelsSync(final GVPRequestListener<List<Integer>> finishListener) {
        // Returns false, with no START broadcast, when the client is down.
        if (!GVPClient.isClientAndSessionUpAndRunning()) {
            return false;
        }
        // Notify start of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_PERSONALCHANNELS_INTENT, EPGEvent.START);
        GVPClient.getGVPSession(mContext, new PersonalChannelsSessionListener(this, finishListener));

        return true;
    }

    /**
     * Updates a list of channels to update their flags values
     *
     * @param openedSession    openedSession to execute the call
     * @param offset           offset to request
     * @param maxLimit         maximum request limit
     * @param defaultPlayback  playback type to request
     * @param defaultAdult     adult filter
     * @param cacheVersion     version of cache to use to retrieve cache data
     * @param finishListener   finish listener, not used by the request
     */
    final void startUpdateActiveChannels(final GVPSession openedSession, int offset, int maxLimit, final PlaybackType defaultPlayback,
                                         final AdultFilterType defaultAdult, final long cacheVersion, final GVPRequestListener<List<Integer>> finishListener) {
        if (!GVPClient.isClientAndSessionUpAndRunning()) {
            return;
        }

        // The response is cached for an hour. No listener is attached, so finishListener is not
        // called.
        UpdateActiveLiveChannelsListRequest mChannelFlagsRequest = new UpdateActiveLiveChannelsListRequest(this, openedSession, defaultPlayback, defaultAdult,
                offset, maxLimit, cacheVersion);
        // One hour cache
        GVPClient.getSpiceManager().execute(mChannelFlagsRequest, mChannelFlagsRequest.getCacheKey(), DurationInMillis.ONE_HOUR, null);
    }

    /**
     * Tries to retrieve latest EPG version and invoke {@link #updateEPGVersion(long, GVPRequestListener)} in order to retrive last available
     * Channels for EPG
     *
     * @param finishListener {@link GVPRequestListener} to handle and receive request success / failure while updated channels
     */
    final void syncEPGVersion(final GVPRequestListener<List<Integer>> finishListener) {
        // When the client is down, nothing is broadcast and the listener is not called.
        if (GVPClient.isClientAndSessionUpAndRunning()) {
            GVPClient.getGVPSession(mContext, new EPGVersionSessionListener(this, finishListener));
        }
    }

    /**
     * Marks all channels as EPG synced when all program requests over max time succeeded
     */
    final void updateChannelsEPGSyncStatus() {
        // Channels keep their status unless the resolver reports every program request over the
        // period as successful.
        if (getResolver().isAllEPGRequestsSuccessOverMaxTime()) {
            getResolver().updateAllLiveChannelsEPGStatusToSuccess();
        }
    }

    /**
     * Updates channel view for current active non-empty EPG. This operation must be called at the end of every LiveChannel database import
     */
    final void updateChannelsView() {
        // Runs before the END broadcast, so receivers read the refreshed view.
        getResolver().updateChannelsView();

        // Notify end of operation
        notifyEPGEvent(EPGManager.BROADCAST_EPG_CHANNELS_INTENT, EPGEvent.END);
    }

    /**
     * Returns database EPGManager instance to handle any EPG related database operation
     *
     * @param context Context to create singleton instance reference
     * @return EPGManager instance an instance of EPG Database Manager
     */
    public static EPGManager getInstance(Context context) {
        // Lazy and not synchronized. Later calls return the existing instance and ignore their
        // context.
        if (sInstance == null) {
            sInstance = new EPGManager(context);
        }
        return sInstance;
    }

    /**
     * Returns already stored instance of EPGManager to access to data
     * <p/>
     * For creating purposes please use {@link #getInstance(Context)} with a valid context.
     *
     * @return EPGManager instance an instance of EPG Database Manager
     * @see EPGManager#getInstance(Context) for creation
     */
    public static EPGManager getInstance() {
        // Null before the first getInstance(Context) and after cleanInstance.
        return sInstance;
    }

    /**
     * convert epoch to the start of its hour and provide the adjusted epoch
     *
     * @param timestamp in epoch
     * @return adjusted epoch
     */
    protected static long getStartTimeForCurrentHourProgramsRetrieving(long timestamp) {
        return getStartTimeForProgramsRetrieving(timestamp, -1);
    }

    /**
     * convert epoch to the EPG sync hour of its day and provide the adjusted epoch
     *
     * @param timestamp in epoch
     * @return adjusted epoch
     */
    protected static long getStartTimeForProgramsRetrieving(long timestamp) {
        return getStartTimeForProgramsRetrieving(timestamp, START_HOUR_FOR_EPG_SYNC);
    }

    /**
     * convert epoch to required hour zero the time and provide the adjusted epoch
     *
     * @param timestamp in epoch
     * @param hour      to adjust , if negative it will be not considered
     * @return adjusted epoch
     */
    private static long getStartTimeForProgramsRetrieving(long timestamp, int hour) {
        // Timestamps are epoch seconds. Calendar.getInstance uses the default time zone, so the
        // sync hour is local time. Example: 14:25:37 gives 14:00:00 with hour -1, and 03:00:00 of
        // the same day with hour 3. At 01:30 the hour-3 result lies after the input.
        Calendar pCalendar = Calendar.getInstance();
        pCalendar.setTimeInMillis(timestamp * 1000);
        if (hour >= 0) {
            pCalendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        pCalendar.set(Calendar.SECOND, 0);
        pCalendar.set(Calendar.MINUTE, 0);
        pCalendar.set(Calendar.MILLISECOND, 0);
        return pCalendar.getTimeInMillis() / 1000;
    }

    /**
     * Retrieves the programs of a one day slot and continues with the next slot until the max
     * slot time is reached
     *
     * @param orderedChannels list of required channels to retrieve programs
     * @param priority        request priority
     */
    final void executeSequentialHybridEPG(final GVPSession session, List<Integer> orderedChannels, final int priority,
                                    final long newEPGVersion, final long timeFrom, final long maxTimeFrom, int delayMillis) {
        // Each slot is exactly 86400 s from timeFrom. The last page of the slot starts the next
        // slot at pTo through SequentialHybridSlotListener.
        long pTo = (timeFrom + 86400);
        startParallelProgramsRetrievingOnTimeSlot(session, orderedChannels, priority, timeFrom, pTo, newEPGVersion,
                new SequentialHybridSlotListener(this, pTo, maxTimeFrom, session, orderedChannels, priority, newEPGVersion),
                EPGManager.BROADCAST_EPG_PROGRAMS_INTENT);
    }
}
