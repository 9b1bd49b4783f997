package com.melvero.mca.gvpclient.request.epg;

import a.b.a.a.a_2;

import com.a.a.a.b.g;
import com.a.a.a.b.l;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.AdultFilterType;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.parsing.GVPParser;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Fixes the element type to LiveChannel; successful channel lists go to EPGManager.storeChannels.
 */
public class GetLiveChannelsListRequest extends GetLiveChannelsPlaybackListRequest<LiveChannel> {
	
	public GetLiveChannelsListRequest() {
		super();
	}	
	
	public GetLiveChannelsListRequest(EPGManager epgManager, GVPSession gvpSession, PlaybackType playbackType, AdultFilterType adultFilter,	int offset, int limit, long epgVersion) {
		super(epgManager, gvpSession, playbackType, adultFilter, offset, limit, epgVersion);
		setRetryPolicy(new GVPNormalRetryPolicy(10, 500L)); // reintentos cada 0,5 seg durante 5 seg
	}
	
    @Override
	public Type getType() {
		return new a_2<GVPResponse<GVPPaginatedList<LiveChannel>>>(){}.getType();
	}	

	@Override
	protected GVPResponse<GVPPaginatedList<LiveChannel>> postAction(String jsonOutput) throws IOException {
		GVPResponse<GVPPaginatedList<LiveChannel>> gvpResponse = new GVPResponse<GVPPaginatedList<LiveChannel>>();

		g jsonParser = GVPParser.createJSONParser(jsonOutput);

		l currentToken = jsonParser.c();

		// Status -1 marks a document that does not start with an object.
		if(currentToken != l.START_OBJECT) {
			gvpResponse.statusCode = -1;
		}

		while (jsonParser.c() != l.END_OBJECT) {
			String currentName = String.valueOf(jsonParser.e());

			if(currentName.equals("StatusCode")) {
				currentToken = jsonParser.c();
				gvpResponse.statusCode = jsonParser.j();
				if(gvpResponse.statusCode != 0) break;
			}
		}

		jsonParser.b();

		return gvpResponse;
	}
	
	@Override
	protected void processResponse(GVPResponse<GVPPaginatedList<LiveChannel>> gvpResponse) {
		// Stores only when content is present; the list is passed as is, even if null.
		if (gvpResponse.getContent() != null) {
			mEPGManager.storeChannels(gvpResponse.getContent().list);
		}
	}	
	
}
