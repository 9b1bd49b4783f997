package com.melvero.mca.gvpclient.request.epg;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannelFlagsUpdate;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * [* * * * *] UpdateActiveLiveChannelsList Request Implementation [* * * * *]
 */
public class UpdateActiveLiveChannelsListRequest extends GetLiveChannelsPlaybackListRequest<LiveChannelFlagsUpdate> {
	
	private static final String TAG = UpdateActiveLiveChannelsListRequest.class.getSimpleName();
	
	private String mResponseString = null;
	private GVPRequestListener<List<Integer>> mListener = null;
		
	/************ Constructors. ************/	
	public UpdateActiveLiveChannelsListRequest() {
		super();
	}
	
	// Main constructor
	public UpdateActiveLiveChannelsListRequest( 
			EPGManager mEPGManager,
			GVPSession mSession, 
			PlaybackType playbackType, 
			AdultFilterType adultFilter, 
			int offset,
			int limit,
			long version) {
		super(mEPGManager, mSession, playbackType, adultFilter, offset, limit, version);		
	}
	
	// Main constructor
	public UpdateActiveLiveChannelsListRequest(EPGManager mEPGManager, GVPSession mSession, PlaybackType playbackType, AdultFilterType adultFilter, int offset, int limit, long version, GVPRequestListener<List<Integer>> mListener) {
		this(mEPGManager, mSession, playbackType, adultFilter, offset, limit, version);
		
		// Without a listener, as with the other constructor, no ids are reported after insertion.
		this.mListener = mListener;		        
	}
	
	
	/************ Class methods. ************/
	private void updateStreamsOnChannels(List<Integer> channelIdList) {
		// Retrieve the streams for all these channels.
		if(channelIdList != null && channelIdList.size() > 0) {
			mEPGManager.startStreamsRetrieving(channelIdList, 0);
		}								
	}
		
	/**
	 * Parses toParse again as a full LiveChannel list and stores the channels whose ids are in the
	 * given list. toParse must be the raw body
	 * saved in mResponseString. The id list passed in is trimmed in place to subscribed channels
	 * before the EPG fill.
	 */
	@SuppressWarnings("unchecked")
	private void insertAndSyncNewChannels(List<Integer> newDBChannelIdsToInsert, String toParse) throws IOException {
		if(newDBChannelIdsToInsert != null && newDBChannelIdsToInsert.size() > 0) {
			Type type = new TypeToken<GVPResponse<GVPPaginatedList<LiveChannel>>>() {}.getType();
			GVPResponse<GVPPaginatedList<LiveChannel>> mNewResponse = (GVPResponse<GVPPaginatedList<LiveChannel>>) GVPParser.createJSONObjectParser().parseAndClose(new StringReader(toParse), type);			
			if(mNewResponse.getContent() != null) {
				// Insert the new retrieved channels into the database.
				LiveChannel aNewChannel;
				ArrayList<LiveChannel> mChannels = new ArrayList<LiveChannel>();
				// Copies only the parsed channels whose ids are in newDBChannelIdsToInsert.
				for (Iterator<LiveChannel> channelIterator = (mNewResponse.getContent()).list.iterator(); channelIterator.hasNext();) {
					aNewChannel = channelIterator.next();	
					if(newDBChannelIdsToInsert.contains(aNewChannel.id))
						mChannels.add(aNewChannel);
				}			
				mEPGManager.storeChannels(mChannels);
				
				// The listener gets this list before retainAll trims it, so it may include
				// non-subscribed ids. The same list object is changed afterwards.
				if(mListener != null)
					mListener.onGvpRequestSuccess(newDBChannelIdsToInsert);
			}									
		}
		else
			// Re-compute the update type based on the gap ratio.
			mEPGManager.computeUpdateBasedOnGapRatio();
		
		// Clean channels that are not in the user subscription.
		mEPGManager.cleanNonSubscribedChannels();
		
		// Restrict the channel list to the subscribed channels.
		newDBChannelIdsToInsert.retainAll(mEPGManager.getResolver().selectSubscribedChannelList());
		
		// Update the EPG programs for the remaining channels.
		mEPGManager.fillEPGPrograms(newDBChannelIdsToInsert);
	}
	
	@Override
	public Type getType() {
		return new TypeToken<GVPResponse<GVPPaginatedList<LiveChannelFlagsUpdate>>>() {}.getType();
	}
	
	@Override
	protected GVPResponse<GVPPaginatedList<LiveChannelFlagsUpdate>> postAction(String response) throws IOException {
		GVPResponse<GVPPaginatedList<LiveChannelFlagsUpdate>> mResponse = new GVPResponse<GVPPaginatedList<LiveChannelFlagsUpdate>>();
		JsonParser parser = GVPParser.createJSONParser(response);
        JsonToken jsonToken = parser.nextToken();
        // Status -1 marks a body that does not start with START_OBJECT, and processResponse then
        // does nothing.
        if (jsonToken != JsonToken.START_OBJECT) {
        	mResponse.statusCode = -1;
        	parser.close();
        	return mResponse;
        }
        
        // Only StatusCode is taken from the body. Unlike GetPersonalLiveChannelsRequest, reading
        // continues after a non-zero value.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = parser.getCurrentName();
            if(String.valueOf(currentName).equals("StatusCode")) {
            	parser.nextToken();
            	mResponse.statusCode = parser.getIntValue();
            }            	
        }
        parser.close();
        return mResponse;
	}	
	
	@Override
	protected void processOfflineActions(String response, Type type) {
		// Saved before super runs, so that insertAndSyncNewChannels can parse the raw body when
		// processResponse needs it.
		mResponseString = response;		
		super.processOfflineActions(response, type);
	}	
		
	@Override
	protected void processResponse(GVPResponse<GVPPaginatedList<LiveChannelFlagsUpdate>> mResponse) {
    	// For a non-zero status or an empty list nothing happens, not even the END event.
    	if (mResponse.statusCode == 0 && mResponse.getContent() != null && mResponse.getContent().list != null && mResponse.getContent().list.size() > 0){   	
    		// Channels to be inserted or reloaded: new ones and existing ones that need an update.
    		List<Integer> newDBChannelIdsToInsert = new ArrayList<Integer>();
    		// LiveChannel list with no streams currently retrieved.
    		List<Integer> hollowStreamChannelIdsToLoad = new ArrayList<Integer>();
    		
    		// Retrieving all the cached live channel ids from database.
    		List<Integer> channelIdList = mEPGManager.getResolver().selectAllLiveChannelsIds();
    		
    		// Skipping the channels that require a PIN.
    		LiveChannelFlagsUpdate aChannel;
    		// PIN channels are neither inserted nor checked for streams. New channels are always
    		// inserted, and cached ones only when needsUpdateActiveChannel says so. Streamless
    		// detection covers both kinds.
    		for (Iterator<LiveChannelFlagsUpdate> iterator = mResponse.getContent().list.iterator(); iterator.hasNext();) {
    			aChannel = iterator.next();
    			if(!aChannel.requiresPin) {
    				if(channelIdList.contains(aChannel.id)) {
    					// Decide if the data should be reloaded for this LiveChannel.
    					if(mEPGManager.needsUpdateActiveChannel(aChannel))
    						newDBChannelIdsToInsert.add(aChannel.id);						
    				}
    				else
    					newDBChannelIdsToInsert.add(aChannel.id);
    						
					// Detect streamless channels and schedule the stream retrieving for these channels.
					if(mEPGManager.getResolver().countLiveStreamsOnChannel(aChannel.id) <= 0)
						hollowStreamChannelIdsToLoad.add(aChannel.id);
    			}
    		}
    		
    		try {
				// Channels are stored before streams are requested. An IOException skips the
				// stream request, but END is still sent.
				insertAndSyncNewChannels(newDBChannelIdsToInsert, mResponseString);
				// Retrieve the streams for all these streamless channels.
				updateStreamsOnChannels(hollowStreamChannelIdsToLoad);
			} 
    		catch (IOException e) {
				Log.e(TAG, "[processResponse] Error inserting new channels");
			}    		    		
    		
    		// Sent whenever the list was processed, including after an IOException.
    		mEPGManager.notifyEPGEvent("com.melvero.mca.gvpclient.request.epg.channels", EPGManager.EPGEvent.END);
    	}
	}
}
