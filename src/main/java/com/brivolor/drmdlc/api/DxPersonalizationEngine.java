/*
 * Runs device personalization: start() asks the personalization client API for an import stream
 * built from the app version, session id and server URL given to the constructor, then drives that
 * stream to completion through an import engine. Each failure it catches ends in
 * ThrowPersException, which turns a status code into one of the three checked exceptions start()
 * declares. The listener is created in the constructor so it exists before start() attaches it to
 * the engine.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmNotSupportedException;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;
import com.brivolor.drmdlc.api.exceptions.DrmUpdateRequiredException;

class DxPersonalizationEngine {
    private String mAppVersion;	
    private String mSessionId;	
    private String mUrl;
	private int mHttpReqTimeoutInSec;
    
	protected DrmImportListener mImportListener;
	private DrmImportEngine mImportEngine;
	protected DrmImportThread mThread;
	
	protected IDxCoreImportStream mImportStream;
	
    public DxPersonalizationEngine(String appVersion, String sessionId, String url, int httpReqTimeoutInSec) {
    	mAppVersion = appVersion;
    	mSessionId = sessionId;
    	mUrl = url;
		mImportListener = new DrmImportListener();
		mHttpReqTimeoutInSec = httpReqTimeoutInSec;
    }

	/**
	 * Never returns normally: the two version statuses get their own exception types, while the
	 * listed statuses and every other status end in DrmGeneralFailureException, differing only in
	 * message wording.
	 */
	private void ThrowPersException(EDxDrmStatus result) throws DrmGeneralFailureException, DrmNotSupportedException, DrmUpdateRequiredException {
		switch(result)
		{
		case DX_ERROR_VERSION_TOO_OLD: throw new DrmUpdateRequiredException("DRM version is too old. Update is required."); 
		case DX_ERROR_VERSION_NOT_SUPPORTED: throw new DrmNotSupportedException("DRM version is not supported by the personalization server.");		
		case DX_ERROR_INVALID_BLOB: 
		case DX_ERROR_INVALID_TIMESTAMP:			
		case DX_ERROR_INVALID_CREDENTIALS: 
		case DX_ERROR_INVALID_PLATFORM:
		case DX_ERROR_INVALID_KEY: 
		case DX_ERROR_NEW_BLOB_REQUIRED: 
		case DX_GENERAL_PERS_SERVER_ERROR:
		case DX_ERROR_PERS_INVALID_MESSAGE: throw new DrmGeneralFailureException(result, "Personalization failed with errorcode: " + result);
		}
		
		throw new DrmGeneralFailureException(result, "Personalization failed with general errorcode: " + result);
	}
	
	void start() throws DrmGeneralFailureException, DrmNotSupportedException, DrmUpdateRequiredException {
		EDxDrmStatus status = EDxDrmStatus.DX_DRM_SUCCESS;

		// One-element array acts as an out-parameter that CreateImportStream fills with the new
		// stream.
		IDxCoreImportStream[] importStreamBuf=new IDxCoreImportStream[1];
		CDxPersClientAPI personalizationApi = new CDxPersClientAPI();
		
		status = personalizationApi.CreateImportStream(
				mAppVersion,
				mSessionId, 
				mUrl, 
				importStreamBuf); 
		mImportStream = importStreamBuf[0];			
	    
		if (mImportStream != null) {
				
				// The constructor's timeout passes through to the engine, and the listener is set
				// before finish() runs the import.
				mImportEngine = new DrmImportEngine(mImportStream, null, mHttpReqTimeoutInSec);
				mImportEngine.setImportListener(mImportListener);
				try {
					mImportEngine.finish();
				} catch (DrmGeneralFailureException e) {
					// Passes on the engine's own status, so for example DX_ERROR_VERSION_TOO_OLD
					// becomes DrmUpdateRequiredException.
					ThrowPersException(e.getResult());
				} catch (DrmHttpAuthenticationRequired e) {
					ThrowPersException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
				} catch (DrmServerSoapErrorException e) {
					ThrowPersException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
				}
							
		}
		else
			ThrowPersException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		
	}


}
