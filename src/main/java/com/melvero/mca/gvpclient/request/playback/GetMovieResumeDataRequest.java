/*
 * Sends a movie id to the GetMovieResumeData method of PlaybackService.svc/ and expects a
 * GVPResponse wrapping ResumeData. Both timeouts come from static fields that every instance
 * shares. Call setTimeouts before running requests, because until then both getters return 0.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class GetMovieResumeDataRequest extends GVPRequest<ResumeData>
{

	private static final String TAG = GetMovieResumeDataRequest.class.getSimpleName();
	private static int sMovieResumeDataConnectTimeout;
	private static int sMovieResumeDataReadTimeout;

	/**
	 * Set timeout values for all GetMovieResumeDataRequest requests
	 * @param connectTimeout
	 * @param readTimeout
	 */
	public static void setTimeouts(int connectTimeout, int readTimeout)
	{
		// These fields are static, so every instance picks up the new values on its next getter
		// call, including instances already built.
		sMovieResumeDataConnectTimeout = connectTimeout;
		sMovieResumeDataReadTimeout = readTimeout;
	}

	@Override
	protected int getConnectTimeout()
	{
		return sMovieResumeDataConnectTimeout;
	}

	@Override
	protected int getReadTimeout()
	{
		return sMovieResumeDataReadTimeout;
	}

	public GetMovieResumeDataRequest(GVPSession gvpSession, int movieId)
	{
		super(gvpSession);

		mMethod = "GetMovieResumeData";
		mService = "PlaybackService.svc/";
		mQueryStringParams.add(new BasicNameValuePair("movieId", String.valueOf(movieId)));

		this.setRetryPolicy(new GVPNormalRetryPolicy(2, 100L));
	}

	@Override
	public Type getType()
	{
		// The anonymous TypeToken subclass keeps GVPResponse<ResumeData> at runtime despite
		// erasure, so Gson can parse both the wrapper and its payload.
		return new TypeToken<GVPResponse<ResumeData>>()
		{
		}.getType();
	}
}
