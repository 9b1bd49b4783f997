/*
 * Runs one step of an import on a background thread and posts its outcome to a Handler. The
 * constructor fixes which step runs. run() maps that phase onto one engine call and turns the
 * handled exceptions into a status or an authentication request. It then sends a Message whose
 * Bundle carries the status code and, when authentication is needed, the host and realm.
 */
package com.brivolor.drmdlc.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmHttpAuthenticationRequired;
import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;

class DrmImportThread extends Thread {

	private DrmImportEngine mImportEngine;
	private EDxDrmStatus mResult;
	private Handler mHandler;
	private ImportPhase mImportPhase;
	private boolean mHttpAuthenticationRequired;
	private String mHost;
	private String mRealm;
	
	public static enum ImportPhase {
		START, FINISH, HANDLE_RESULT, HTTP_AUTENTICATION, 
		USER_RESPONSE_CANCEL, USER_RESPONSE_YES, 
		USER_RESPONSE_OK, USER_RESPONSE_NO, USER_RESPONSE_DELETE};
	
	public DrmImportThread(DrmImportEngine importEngine,
			Handler mHandler, ImportPhase importPhase, EDxDrmStatus result) {
		
		this.mImportEngine = importEngine;
		// The given result is read only by HANDLE_RESULT; the other phases replace it when their
		// engine call returns.
		this.mResult = result;
		this.mHandler = mHandler;
		this.mImportPhase = importPhase;

	}

	@Override
	public void run() {

		try {
			switch (mImportPhase) {
			case START:
				mResult = mImportEngine.start();
				break;
			case FINISH:
				mResult = mImportEngine.finish();  
				break;
			case HANDLE_RESULT:
				mResult = mImportEngine.handleResult(mResult);
				break;
			case USER_RESPONSE_YES:
				mResult = mImportEngine.handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_YES);
				break;
			case USER_RESPONSE_OK:
				mResult = mImportEngine.handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_OK);
				break;
			case USER_RESPONSE_NO:
				mResult = mImportEngine.handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_NO);
				break;
			case USER_RESPONSE_CANCEL:
				mResult = mImportEngine.handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_CANCEL);
				break;
			case USER_RESPONSE_DELETE:
				mResult = mImportEngine.handleUserResponse(EDxUserResponse.DX_USER_RESPONSE_NO);
				break;
			case HTTP_AUTENTICATION:				
				mResult = mImportEngine.retryHttpRequestWithCredentials();
				break;
			default:
				break;
			}
		} catch(DrmHttpAuthenticationRequired exception) {
			mHttpAuthenticationRequired = true;
			mHost = exception.getHost();
			mRealm = exception.getRealm();
			
		} catch (DrmGeneralFailureException exception) {
			mResult = exception.getResult();
		} catch (DrmServerSoapErrorException exception) {
			mResult = exception.getResult();
		}catch(DrmCommunicationFailureException exception) {
			mResult = exception.getResult();
		}
		
		// The message is built on this thread and delivered through sendMessage, so the Handler
		// processes it on its own Looper's thread.
		Message message = new Message();
		Bundle bundle = new Bundle();
		
		if (mHttpAuthenticationRequired) {
			bundle.putBoolean("HttpAuthenticationRequired", true);
			bundle.putString("HttpHost", mHost);
			bundle.putString("HttpRealm", mRealm);
		}
		
		// The status travels as its native integer from swigValue(), not as the enum.
		bundle.putInt("ReturnStatus", mResult.swigValue());
		message.setData(bundle);
		mHandler.sendMessage(message);

		
	}
}
