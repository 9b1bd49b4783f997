package com.melvero.mca.gvpclient.request.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.util.Log;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Base for EPG requests: the cache key always includes the EPG version, and successful responses
 * are handed to processResponse.
 */
public abstract class EPGRequest<R> extends GVPRequest<R> {
	
	private static final String TAG = EPGRequest.class.getSimpleName();

	
	protected EPGManager mEPGManager = null;
	
	public EPGRequest() {
		super();
	}

	private EPGRequest(EPGManager epgManager, GVPSession gvpSession) {
		super(gvpSession);
		mEPGManager = epgManager;
	}
	
	public EPGRequest(EPGManager epgManager, GVPSession gvpSession, long epgVersion) {
		this(epgManager, gvpSession);
		mEpgVersion = epgVersion;
	}
	
	/**
	 * Post-processes the raw response retrieved by {@link #loadDataFromNetwork()}.
	 *  
	 * @param jsonOutput - the raw JSON returned by the service.
	 * @throws IOException on unexpected error processing in post action.
	 */
	protected GVPResponse<R> postAction(String jsonOutput) throws IOException{
		// The default result is an empty response; subclasses override this to read what they need
		// from the raw JSON.
		return new GVPResponse<R>();
    }	
	
	/**
	 * Handles a response that was parsed with a successful status code.
	 * 
	 * @param gvpResponse - the response to process.
	 */
	protected void processResponse(GVPResponse<R> gvpResponse) {
		
    }
	
	private void executeOfflineActions(String jsonOutput) {
		if (getPriority() != 0) {
			GVPClient.getOfflineSpiceManager().execute(new OfflineEPGRequest<R>(this, jsonOutput, getType()), null);
		} else {
			processOfflineActions(jsonOutput, getType());
		}
	}	
	
	/**
	 * processResponse runs only when the parsed status code is 0.
	 */
	protected void processOfflineActions(String jsonOutput, Type dataType) {
		GVPResponse<R> response = parseJsonDocument(jsonOutput, dataType);
		if (response.statusCode == 0) {
			processResponse(response);
		}
	}	

	@Override
	public Response performRequest(Request request) throws IOException {
		return super.performRequest(request);
	}

	@Override
	public GVPResponse<R> parseJsonDocument(InputStream jsonInput, Type dataType) {
		return super.parseJsonDocument(jsonInput, dataType);
	}
	
	@Override
	public GVPResponse<R> parseJsonDocument(String jsonInput, Type dataType) {
		return super.parseJsonDocument(jsonInput, dataType);
	}	

	@Override
	public Request prepareRequest() {
		return super.prepareRequest();
	}
	
	private long mEpgVersion;


	@Override
	protected String createCacheKeyFromRequestParameters() {
		// Mixes the EPG version into the key, so a new version gives new cache entries.
		return super.createCacheKeyFromRequestParameters(mEpgVersion);
	}

	public long getEPGVersion() {
		return mEpgVersion;
	}

	/**
	 * Retrieve data from the network.
	 *
	 * @return the loaded data, or null if a problem occurred loading data from the network
	 */	
	@Override
	public GVPResponse<R> loadDataFromNetwork() {
		// Stays null if building the request or reading the body throws IOException.
		GVPResponse<R> gvpResponse = null;

		if (!isCancelled() && GVPClient.isClientAndSessionUpAndRunning()) {

			try {

				// processOfflineActions runs before postAction, so the full parse reaches
				// processResponse even though postAction builds the returned response separately.
				String jsonOutput = performRequest(prepareRequest()).body().string();
				
				processOfflineActions(jsonOutput, getType());
				
				gvpResponse = postAction(jsonOutput);	
				
			} catch (IOException e) {
				// gvpResponse stays null
				Log.e(TAG, "[loadDataFromNetwork.IOException]: " + this, e);
			}

		} else {
			// When cancelled, or when the client or session is down, an empty response is returned
			// rather than null.
			gvpResponse = new GVPResponse<R>();
		}

		return gvpResponse;

	}
}
