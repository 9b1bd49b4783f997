package com.melvero.mca.gvpclient.request.networkpvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.GVPSessionListener;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.exceptions.GVPClientException;
import com.melvero.mca.gvpclient.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates the local/remote recordings features
 * 
 */
public class PVRManager
{
    /**
     * 300 seconds, the default sync period.
     */
    public static final long SYNC_PERIOD_SECONDS = 5 * 60;
    private static final String TAG = PVRManager.class.getSimpleName();
    private static PVRManager sInstance = null;
    //Keep the recording schedules in the local database
    EPGResolver mResolver;
    
    //The application context
    private Context mContext;
    /**
     * Kept in milliseconds so it can be compared directly with System.currentTimeMillis().
     */
    private long mSyncPeriod = SYNC_PERIOD_SECONDS * 1000;
    //Manage the consecutive fetching actions to execute
    private long mLastTimeFetchExecution = 0;
    private BroadcastReceiver mPVRFetchingReceiver;
	private SparseArray<WeakReference<PVRCallback>> mCallbacks;
    
    /**
     * Page size for paginated PVR recording results
     */
    private static final int LIMIT = 100;
    
    /**
     * The PVR recording has already subscribed
     */
    protected static final int RECORDING_ALREADY_SUBSCRIBED_STATUS_CODE = 221;
    
    /**
     * The PVR recording program has been already finished
     */
    protected static final int RECORDING_PROGRAM_ALREADY_FINISHED_STATUS_CODE = 224;
    
    /**
     * The PVR recording is not allowed to be cancelled
     */
	protected static final int RECORDING_NOT_ALLOWED_TO_CANCEL = 226;
    
    /**
     * The recording (either single instance, series or program series recording) is not owned by the subscriber (they are trying to stop someone elses recording).
     */
	protected static final int RECORDING_SERIES_NOT_OWNED_BY_SUBSCRIBER = 227;
    
	/**
	 * Recording not found
	 */
	protected static final int RECORDING_NOT_FOUND = 239;
	
	/**
	 * Recording program not found
	 */
	protected static final int RECORDING_PROGRAM_NOT_FOUND = 223;
    
    
    /**
     * Fired after local schedules are stored or deleted, never with the changed data.
     */
    public interface PVRCallback
    {
        /**
         * Event that is being called when a PVR recording is modified
         */
        void onPVRChanged();
    }
    
    
    /**
     * Constructor
     * 
     * @param context
     */
    private PVRManager(Context context)
    {
        // The singleton outlives any Activity, so it keeps the application context rather than the
        // caller's.
        mContext = context.getApplicationContext();
        mResolver = new EPGResolver(mContext);
        mCallbacks = new SparseArray<WeakReference<PVRCallback>>();
    }
    
    
    /**
     * Get the instance
     * 
     * @param context The application context
     * 
     * @return PVRManager singleton
     */
    public static PVRManager getInstance(Context context)
    {
        // A null context before the first creation returns null. After that, the context argument
        // is ignored.
        if(sInstance == null && context != null)
        {
            sInstance = new PVRManager(context);
        }
        
        return sInstance;
    }
    
    
    /***********************************************************************************************
     * PUBLIC METHODS
     **********************************************************************************************/
    /**
     * Add a recording for the given program ID
     * 
     * @param programId The program ID to record
     * @param recordSeries If true, then series, else single recording
     * @param listener The operation listener to get the success or failure
     */
    public void addRecording(int programId, boolean recordSeries, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        // selectProgram may return null; the overload below then reports "Program unavailable".
        addRecording(mResolver.selectProgram(programId), recordSeries, listener);
    }
    
    
    /**
     * Add a recording for the given program
     * 
     * @param program The program to record
     * @param recordSeries If true, then series, else single recording
     * @param listener The operation listener to get the success or failure
     */
    public void addRecording(LiveProgram program, boolean recordSeries, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        boolean programUnavailable = true;
        
        if (program != null)
        {
            LiveChannel channel = mResolver.selectLiveChannel(program.channelId);
            
            if (channel != null)
            {
                programUnavailable = false;
                addRecording(program.id,
                        program.epgProgramId,
                        channel.epgId,
                        channel.channelNumber,
                        (recordSeries ? program.epgSeriesId : 0),
                        listener);
            }
        }
        
        if (programUnavailable && listener != null)
        {
            // This is a local error code, not a server status, so it cannot clash with the
            // recording status codes above.
            listener.onGvpRequestFailure(new GVPClientException("Program unavailable", GVPClientException.DEFAULT_THROWABLE_CODE));
        }
    }
    
    
    /**
     * Adds a recording for the given program ID in EPG.
     * 
     * @param scheduleId The schedule EPG id (program id)
     * @param programId The EPG program id
     * @param channelId The channel EPG id
     * @param channelNumber The channel number to record
     * @param seriesId The series id
     * @param listener The operation listener to get the success or failure
     */
    private void addRecording(final int scheduleId,
            final int programId,
            final int channelId,
            final int channelNumber,
            final int seriesId,
            final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        GVPClient.getGVPSession(mContext, new GVPSessionListener()
        {
            @Override
            public void onSessionRequestSuccess(GVPSession session)
            {
                addRecording(scheduleId, programId, channelId, channelNumber, seriesId, listener, session);
            }
            
            
            @Override
            public void onSessionRequestFailure(GVPClientException error)
            {
                if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
        });
    }
    
    
    /**
     * Add recording
     * 
     * @param scheduleId The schedule EPG id (program id)
     * @param programId The EPG program id
     * @param channelId The channel EPG id
     * @param channelNumber The channel number to record
     * @param seriesId The series id
     * @param listener The operation listener to get the success or failure
     * @param session The GVPSession
     */
    final void addRecording(final int scheduleId,
            final int programId,
            final int channelId,
            final int channelNumber,
            final int seriesId,
            final GVPRequestListener<List<PVRRecordingSchedule>> listener,
            GVPSession session)
    {
        AddRecordingSchedulesRequest request = null;
        
        // seriesId 0 means a single recording, and any other value means a series request. The
        // cancel path uses the same rule.
        if (seriesId == 0)
        {
            request = new AddRecordingSchedulesRequest(session, scheduleId, programId, channelId, channelNumber);
        }
        else
        {
            request = new AddRecordingSchedulesRequest(session, scheduleId, programId, channelId, channelNumber, seriesId, true);
        }
        
        //Execute the request
        GVPClient.getSpiceManager().execute(request, new GVPRequestListener<List<PVRRecordingSchedule>>()
        {
            @Override
            public void onGvpRequestFailure(final GVPClientException error)
            {
                // Code 221 means the server already holds this recording. A placeholder row is
                // stored so the UI can show it at once. The caller first gets a success with null,
                // then possibly a second success with the real schedules once the resync finds
                // them.
                if (error.getThrowableCode() == RECORDING_ALREADY_SUBSCRIBED_STATUS_CODE)
                {
                    //Store a temporary recording until the next sync
                    PVRRecordingSchedule temporaryRecording = new PVRRecordingSchedule();
                    temporaryRecording.scheduleId = scheduleId;
                    temporaryRecording.state = PVRRecordingStateType.TEMPORARY_ON.value();
                    temporaryRecording.seriesId = seriesId;
                    List<PVRRecordingSchedule> list = new ArrayList<PVRRecordingSchedule>();
                    list.add(temporaryRecording);
                    storeRecordings(list);
                    
                    GVPRequestListener<List<PVRRecordingSchedule>> aditionalListener = new GVPRequestListener<List<PVRRecordingSchedule>>()
                    {
                        // This listener is shared by both state fetches and by every last page.
                        // The flag makes sure the caller gets at most one forwarded result.
                        // Results that arrive before the schedule is in the database are dropped.
                        boolean recordingFound = false;
                        
                        @Override
                        public void onGvpRequestSuccess(List<PVRRecordingSchedule> result)
                        {
                            List<PVRRecordingSchedule> pvrList = null;
                            if (!recordingFound)
                            {
                                if (result != null)
                                {
                                    // The result list is ignored; the schedule is read back from
                                    // the database that the sync has just filled.
                                    PVRRecordingSchedule schedule = mResolver.selectPVRRecordingSchedule(scheduleId);
                                    //Retrieve the recording schedule to add
                                    if (schedule != null)
                                    {
                                        // For a series, all schedules under the same parent are
                                        // returned, not only the requested one.
                                        if (seriesId > 0 && schedule.parentId != null)
                                        {
                                            pvrList = mResolver.selectPVRRecordingSchedules(schedule.parentId);
                                        }
                                        else
                                        {
                                            pvrList = new ArrayList<PVRRecordingSchedule>();
                                            pvrList.add(schedule);
                                        }
                                        recordingFound = true;
                                    }
                                    
                                }
                                
                                if (listener != null && recordingFound)
                                {
                                    listener.onGvpRequestSuccess(pvrList);
                                }
                            }
                        }
                    };
                    //Re-sync
                    fetchPVRRecordingSchedules(aditionalListener);
                    
                    /* The recording is marked as temporary, and the callback is always called with a null list */
                    if (listener != null)
                    {
                        // This call happens before the resync started above completes.
                        listener.onGvpRequestSuccess(null);
                    }
                }
                else if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
            
            
            @Override
            public void onGvpRequestSuccess(List<PVRRecordingSchedule> result)
            {
                //Store the schedules in the local database
                storeRecordings(result);
                
                //Conflict management if it's necessary
                if (hasConflictedRecording(result))
                {
                    //Re-sync
                    fetchPVRRecordingSchedules(null);
                }
                
                if (listener != null)
                {
                    listener.onGvpRequestSuccess(result);
                }
            }
        });
    }
    
    
    /**
     * Cancel a recording for the given program ID
     * 
     * @param programId The program ID to cancel
     * @param recordSeries If true, then series, else single recording
     * @param listener The operation listener to get the success or failure
     */
    public void cancelRecording(int programId, boolean recordSeries, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        cancelRecording(mResolver.selectProgram(programId), recordSeries, listener);
    }
    
    
    /**
     * Cancel a recording for the given program
     * 
     * @param program The program to cancel
     * @param recordSeries If true, then series, else single recording
     * @param listener The operation listener to get the success or failure
     */
    public void cancelRecording(LiveProgram program, boolean recordSeries, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        boolean programUnavailable = true;
        
        if (program != null)
        {
            LiveChannel channel = mResolver.selectLiveChannel(program.channelId);
            // A schedule already attached to the program is preferred over a database lookup.
            // Cancelling needs its parent id and last-modified time, so a program with neither
            // fails as unavailable.
            PVRRecordingSchedule pvrSchedule = (program.pvrSchedule != null) ? program.pvrSchedule : mResolver.selectPVRRecordingSchedule(program.id);
            
            if (channel != null && pvrSchedule != null && pvrSchedule.parentId != null)
            {
                programUnavailable = false;
                cancelRecording(program.id,
                        program.epgProgramId,
                        channel.epgId,
                        String.valueOf(pvrSchedule.parentId),
                        pvrSchedule.lastModifed,
                        (recordSeries ? program.epgSeriesId : 0),
                        listener);
            }
        }
        
        if (programUnavailable && listener != null)
        {
            listener.onGvpRequestFailure(new GVPClientException("Program unavailable", GVPClientException.DEFAULT_THROWABLE_CODE));
        }
    }
    
    
    /**
     * Cancel a recording for the given program ID in EPG.
     * 
     * @param scheduleId The schedule EPG id (program id)
     * @param programId The EPG program id
     * @param channelId The channel EPG id
     * @param recordingScheduleId The parent recording schedule id
     * @param lastModified The last modified timestamp
     * @param seriesId The series id
     * @param listener The operation listener to get the success or failure
     */
    private void cancelRecording(final int scheduleId,
            final int programId,
            final int channelId,
            final String recordingScheduleId,
            final long lastModified,
            final int seriesId,
            final GVPRequestListener<List<PVRRecordingSchedule>> listener
    )
    {
        GVPClient.getGVPSession(mContext, new GVPSessionListener()
        {
            @Override
            public void onSessionRequestSuccess(GVPSession session)
            {
                cancelRecording(scheduleId, programId, channelId, recordingScheduleId, lastModified, seriesId, listener, session);
            }
            
            
            @Override
            public void onSessionRequestFailure(GVPClientException error)
            {
                if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
        });
    }
    
    
    /**
     * Cancel recording
     * 
     * @param scheduleId The schedule EPG id (program id)
     * @param programId The EPG program id
     * @param channelId The channel EPG id
     * @param recordingScheduleId The parent recording schedule id
     * @param lastModified The last modified timestamp
     * @param seriesId The series id
     * @param listener The operation listener to get the success or failure
     * @param session The GVPSession
     */
    final void cancelRecording(final int scheduleId,
            final int programId,
            final int channelId,
            final String recordingScheduleId,
            final long lastModified,
            final int seriesId,
            final GVPRequestListener<List<PVRRecordingSchedule>> listener,
            GVPSession session)
    {
        CancelRecordingSchedulesRequest request = null;
        
        if (seriesId == 0)
        {
            request = new CancelRecordingSchedulesRequest(session, scheduleId, programId, channelId, recordingScheduleId, lastModified);
        }
        else
        {
            request = new CancelRecordingSchedulesRequest(session, scheduleId, programId, channelId, recordingScheduleId, lastModified, seriesId, true);
        }
        
        GVPClient.getSpiceManager().execute(request, new GVPRequestListener<List<PVRRecordingSchedule>>()
        {
            @Override
            public void onGvpRequestFailure(GVPClientException error)
            {
                // These codes mean the local state no longer matches the server. Instead of
                // reporting the error, a full resync runs, and the listener receives the fresh
                // schedules as a success.
                if (error.getThrowableCode() == RECORDING_PROGRAM_ALREADY_FINISHED_STATUS_CODE || error.getThrowableCode() == RECORDING_NOT_ALLOWED_TO_CANCEL
                                                                                                 || error.getThrowableCode() == RECORDING_PROGRAM_NOT_FOUND
                                                                                                 || error.getThrowableCode() == RECORDING_NOT_FOUND
                                                                                                 || error.getThrowableCode() == RECORDING_SERIES_NOT_OWNED_BY_SUBSCRIBER)
                {
                    //Sync with the server and return the schedules
                    fetchPVRRecordingSchedules(listener);
                }
                else if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
            
            
            @Override
            public void onGvpRequestSuccess(List<PVRRecordingSchedule> result)
            {
                if (seriesId == 0)
                {
                    //Recording state initialization
                    PVRRecordingSchedule schedule = mResolver.selectPVRRecordingSchedule(scheduleId);
                    
                    //Single instance. Delete the schedules in the local database
                    deleteRecordings(result);
                    
                    // The caller is answered before any conflict resync starts. The resync later
                    // updates the database and the registered callbacks, not this listener.
                    if (listener != null)
                    {
                        listener.onGvpRequestSuccess(result);
                    }
                    
                    //Conflict management if it's necessary
                    if (schedule != null && schedule.conflicted)
                    {
                        //Re-sync
                        fetchPVRRecordingSchedules(null);
                    }
                }
                else
                {
                    // For a series, only a stub carrying scheduleId is handed to the delete. The
                    // resync below then rebuilds the rest of the series and answers the listener.
                    PVRRecordingSchedule seriesSchedule = new PVRRecordingSchedule();
                    seriesSchedule.scheduleId = scheduleId;
                    List<PVRRecordingSchedule> list = new ArrayList<PVRRecordingSchedule>();
                    list.add(seriesSchedule);
                    
                    //Series. Delete the schedules in the local database
                    deleteRecordings(list);
                    
                    //Re-sync
                    fetchPVRRecordingSchedules(listener);
                }
                
            }
        });
    }
    
    
    /**
     * Clean all the schedules in the local database
     */
    public void cleanRecordingSchedules()
    {
        // This clears the local database only. No server request is sent and no callback is
        // notified.
        mResolver.deletePVRRecordingSchedulesByState(PVRRecordingStateType.ALL);
    }
    
    
    /**
     * Deletes all the schedules between server and local database
     * 
     * @param scheduleList The schedule list with the schedules to delete
     */
    final void deleteRecordings(List<PVRRecordingSchedule> scheduleList)
    {
        if (scheduleList != null)
        {
            //Delete from the database
            mResolver.deletePVRRecordingSchedules(scheduleList);
            // Callbacks are notified only when a list was actually deleted. A null list changes
            // nothing and stays silent.
            sendPVRUpdateEvent();
        }
    }
    
    
    /**
     * Execute the get all recording schedule request once.
     * 
     * @param session The GVPSession object to init the request
     * @param state The state to fetch
     * @param offset The page offset
     * @param listener The operation listener to get the success or failure
     */
    final void executeGetAllRecordingsRequest(final GVPSession session, final PVRRecordingStateType state, final int offset, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        GetAllRecordingSchedulesRequest request = new GetAllRecordingSchedulesRequest(session, state, offset, LIMIT);
        
        GVPClient.getSpiceManager().execute(request, new GVPRequestListener<GVPPaginatedList<PVRRecordingSchedule>>()
        {
            @Override
            public void onGvpRequestSuccess(GVPPaginatedList<PVRRecordingSchedule> result)
            {
                boolean waitingForNextRequest = false;
                
                // The first page (offset 0) replaces every local row in this state and then
                // requests all the remaining pages at once. Later pages have a non-zero offset, so
                // they never clear the table or fan out again. Example: count 250, limit 100
                // requests offsets 100 and 200. Only offset 200 gets the listener, because 200 +
                // 100 >= 250.
                if (result.offset == 0)
                {
                    //Delete the schedules in the local database
                    mResolver.deletePVRRecordingSchedulesByState(state);
                    
                    int nextOffet = result.limit;
                    
                    if (nextOffet < result.count)
                    {
                        waitingForNextRequest = true;
                        
                        //Request the remaining pages, only the last one notifies the listener
                        while (nextOffet < result.count)
                        {
                            int followingOffset = nextOffet + result.limit;
                            executeGetAllRecordingsRequest(session, state, nextOffet, (followingOffset < result.count) ? null : listener);
                            nextOffet = followingOffset;
                        }
                    }
                }
                
                //Store the schedules in the local database
                storeRecordings(result.list);
                
                //Delete the temporary recordings
                mResolver.deletePVRRecordingSchedulesByState(PVRRecordingStateType.TEMPORARY_ON);
                
                // With more pages pending, the first page stays silent. The listener then receives
                // only the last page's list, not the merged set.
                if (listener != null && !waitingForNextRequest)
                {
                    listener.onGvpRequestSuccess(result.list);
                }
            }
            
            
            @Override
            public void onGvpRequestFailure(GVPClientException error)
            {
                if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
        });
    }
    
    
    /**
     * Gets the recording schedules for the whole shedule set. The data is automatically stored in database.
     */
    public void fetchPVRRecordingSchedules()
    {
        fetchPVRRecordingSchedules(null);
    }
    
    
    /**
     * Gets the recording schedules for the whole shedule set. The data is returned in the supplied callback and is automatically stored in database.
     * 
     * @param listener The operation listener to get the success or failure
     */
    final void fetchPVRRecordingSchedules(final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
		//Set the last fetching timestamp
		mLastTimeFetchExecution = System.currentTimeMillis();
        
        // The timestamp is set before the session is obtained, so a failed or skipped fetch still
        // delays the next timed sync by a full period.
        GVPClient.getGVPSession(mContext, new GVPSessionListener()
        {
            @Override
            public void onSessionRequestSuccess(GVPSession session)
            {
                if (isPVRServiceEnabled(session))
                {
                    // RUNNING and SCHEDULED are fetched as two independent requests that share one
                    // listener. A caller may therefore see up to two successes, or a failure and a
                    // success. If the session has no NPVR/RPVR service, the listener is never
                    // called.
                    fetchPVRRecordingSchedules(session, PVRRecordingStateType.RUNNING, listener);
                    fetchPVRRecordingSchedules(session, PVRRecordingStateType.SCHEDULED, listener);
                }
            }
            
            
            @Override
            public void onSessionRequestFailure(GVPClientException error)
            {
                if (listener != null)
                {
                    listener.onGvpRequestFailure(error);
                }
            }
        });
    }
    
    
    /**
     * Gets the recording schedules for the whole shedule set. The data is returned in the supplied callback and is automatically stored in database.
     * 
     * @param session The GVPSession object to init the request
     * @param state The state to fetch
     * @param listener The operation listener to get the success or failure
     */
    protected void fetchPVRRecordingSchedules(GVPSession session, final PVRRecordingStateType state, final GVPRequestListener<List<PVRRecordingSchedule>> listener)
    {
        executeGetAllRecordingsRequest(session, state, 0, listener);
    }
    
    
	/**
	 * @return Sync period in seconds.
	 */
	public long getSyncPeriod()
	{
		// The period is stored in milliseconds. Example: setSyncPeriod(120) stores 120000, and
		// this returns 120.
		return mSyncPeriod / 1000l;
	}
	
	
	/**
	 * Helper method to check if the list of recordings/schedules contain a recording with a conflict.
	 * 
	 * @param recordings The list of recordings schedules to check
	 * @return true if some recordings are conflicted
	 */
	public static boolean hasConflictedRecording(List<PVRRecordingSchedule> recordings)
	{
		boolean result = false;
		
		if (recordings != null)
		{
			for (PVRRecordingSchedule pvrRecordingSchedule : recordings)
			{
				if (pvrRecordingSchedule != null && pvrRecordingSchedule.conflicted)
				{
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
    
    
    /**
     * Checks if the service PVR is enabled
     * 
     * @return true if the PVR service of the stored session is NPVR or RPVR
     */
    public boolean isPVRServiceEnabled()
    {
        return isPVRServiceEnabled(GVPClient.getStoredGVPSession());
    }
    
    
    /**
     * Checks if the recording PVR is enabled for the program in parameter
     * 
     * @return true if the channel is subscribed or PVR, the channel and program are DVR enabled and the PVR service is NPVR or RPVR
     */
    public boolean isProgramPVREnabled(LiveProgram program)
    {
        boolean pvrEnabled = false;
        
        if (program != null)
        {
            LiveChannel channel = mResolver.selectLiveChannel(program.channelId);
            
            if (channel != null && (LiveChannelMode.SUBSCRIBED.equals(channel.mode) || LiveChannelMode.PVR.equals(channel.mode)))
            {
                GVPSession session = GVPClient.getStoredGVPSession();
                
                if (session != null)
                {
                    // Only NPVR and RPVR enable recording. Every other service name falls through
                    // with false.
                    switch (session.getPVRServiceName())
                    {
                        case NPVR:
                        case RPVR:
                            // Both the channel's DVR flag and the program's network DVR flag must
                            // be set. Any other service name leaves the result false.
                            pvrEnabled = ((channel.isDvr && program.epgNetworkDvrFlag));
                            break;
                    }
                }
            }
        }
        
        return pvrEnabled;
    }
    
    
    /**
     * Adds the consumer to the event notification service for PVR updates.
     * 
     * @param callback The callback implementation
     * @return The key to unregister the callback
     */
    public int registerCallback(PVRCallback callback)
    {
    	// The key is the callback's hashCode. Registering the same callback twice keeps one entry.
    	// Two callbacks with equal hash codes replace each other.
    	int key = callback.hashCode();
        
        mCallbacks.put(key, new WeakReference<PVRCallback>(callback));
        
        // Periodic syncing starts only when the map grows from empty to one entry.
        if (mCallbacks.size() == 1)
        {
            startFetchingPVRRecordingSchedules();
        }
        
        return key;
    }
    
    
    /**
     * Remove all the callbacks
     */
    public void removeCallbacks()
    {
    	// This empties the map and stops the tick receiver. Syncing resumes when a callback is registered again.
    	this.mCallbacks.clear();
    	stopFetchingPVRRecordingSchedules();
    }
    
    
    /**
     * Set the sync period. By default is 5 minutes.
     * 
     * @param seconds The seconds of synchronization
     */
	public void setSyncPeriod(long seconds)
	{
		// Takes effect at the next tick, measured from the last fetch rather than from this call.
		mSyncPeriod = seconds * 1000;
	}
    
    
    /**
     * Removes the consumer from the notification service.
     * 
     * @param key The key returned when the callback was registered
     */
    public void unregisterCallback(int key)
    {
        Log.w(TAG, "[unregisterCallback] key[" + key + "]");
        
        this.mCallbacks.remove(key);
        
        // Syncing stops only when no keys remain. Entries whose callbacks have been garbage
        // collected still count toward the size.
        if (mCallbacks.size() == 0)
        {
            stopFetchingPVRRecordingSchedules();
        }
    }
    
    
	/**
	 * Execute the fetching PVR when a minute is over or the respective period time is over.
	 */
	public void updateTimeTick()
	{
		// mLastTimeFetchExecution starts at 0, so the first call always fetches. Ticks arrive once
		// a minute, so the real interval rounds up to a whole minute. Example: a 90 s period
		// fetches about every 2 minutes.
		if ( System.currentTimeMillis() - mLastTimeFetchExecution >= mSyncPeriod )
		{
			// Sync with the remote service
			fetchPVRRecordingSchedules();
		}
	}

    
    /**
     * Checks if the service PVR is enabled for the given GVPSession
     * 
     * @return true if the PVR service of the session is NPVR or RPVR
     */
    final boolean isPVRServiceEnabled(GVPSession session)
    {
        boolean enabled = false;
        
        if (session != null)
        {
            switch (session.getPVRServiceName())
            {
                case NPVR:
                case RPVR:
                    enabled = true;
                    break;
            }
        }
        
        return enabled;
    }

    
    /***********************************************************************************************
     * PRIVATE METHODS
     **********************************************************************************************/
    
    /**
     * Notify to all the callbacks the changes in the PVR
     */
    private void notifyCallbacks()
    {
    	// Entries whose callbacks were collected are skipped but stay in the array.
    	for ( int i = 0; i < mCallbacks.size(); i++ )
    	{
    		WeakReference<PVRCallback> callbackReference = mCallbacks.valueAt(i);
    		if ( callbackReference != null )
    		{
    			PVRCallback callback = callbackReference.get();
    			if ( callback != null )
    			{
    				callback.onPVRChanged();
    			}
    		}
    	}
    }
    
    
    /**
     * Notifies listeners of a data change among recordings have occurred.
     */
    private void sendPVRUpdateEvent()
    {
        // The query result is used only as a non-null check before notifying. Callbacks receive no
        // data and must read the database themselves.
        List<PVRRecordingSchedule> recordings = mResolver.selectPVRRecordingSchedules(PVRRecordingStateType.ALL, true);
        
        if (recordings != null)
        {
            notifyCallbacks();
        }
    }
	
	
	/**
	 * Launch the fetching PVR when a minute is over or the respective period time is over.
	 */
	private void startFetchingPVRRecordingSchedules()
	{
        if (mContext != null)
        {
        	// An immediate check makes the first registration sync at once instead of waiting up
        	// to a minute for the first tick.
        	this.updateTimeTick();
        	
        	// Starting a listener that receive a beat every minute
            mPVRFetchingReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                	// Only if a pvr service is enabled
                    if (isPVRServiceEnabled())
					{
                    	updateTimeTick();
					}
                }
            };
            
            //Register the BroadCast listener
            mContext.registerReceiver(mPVRFetchingReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
	}
	
	
	/**
	 * Stop fetching PVR a minute is over or the respective period time is over.
	 */
	private void stopFetchingPVRRecordingSchedules()
	{
        if (mContext != null && mPVRFetchingReceiver != null)
        {
        	mContext.unregisterReceiver(mPVRFetchingReceiver);
        	// Clearing the field makes a second stop call a no-op.
        	mPVRFetchingReceiver = null;
        }
	}

	
    /**
     * Store all the schedules between server and local database
     * 
     * @param scheduleList The schedule list with the schedules to store
     */
    final void storeRecordings(List<PVRRecordingSchedule> scheduleList)
    {
        if (scheduleList != null)
        {
            //Insert into the database
            mResolver.insertPVRRecordingSchedules(scheduleList);
            // A null list is skipped without notifying. An empty list still triggers an update
            // event.
            sendPVRUpdateEvent();
        }
    }
}
