/*
 * Sends a movie id and a time, plus optional subtitle and audio codes, to the SetMovieResumeData
 * method of PlaybackService.svc/, and expects a GVPResponse wrapping a Boolean.
 */
package com.melvero.mca.gvpclient.request.playback;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

public class SetMovieResumeDataRequest extends GVPRequest<Boolean>
{

	public SetMovieResumeDataRequest(GVPSession gvpSession, String movieId, int time)
	{
		// Passing -1 for both codes makes the full constructor leave out subtitleId and audioCode.
		this(gvpSession, movieId, time, -1, -1);
	}

	public SetMovieResumeDataRequest(GVPSession gvpSession, String movieId, int time, int subtitleCode, int audioCode)
	{
		super(gvpSession);

		mMethod = "SetMovieResumeData";
		mService = "PlaybackService.svc/";
		mQueryStringParams.add(new BasicNameValuePair("movieId", movieId));
		mQueryStringParams.add(new BasicNameValuePair("time", String.valueOf(time)));
		
		// A negative code is left out, but 0 is sent, so a subtitleCode of 3 adds subtitleId=3.
		if (subtitleCode >= 0)
		{
			mQueryStringParams.add(new BasicNameValuePair("subtitleId", String.valueOf(subtitleCode)));
		}

		if (audioCode >= 0)
		{
			mQueryStringParams.add(new BasicNameValuePair("audioCode", String.valueOf(audioCode)));
		}

		this.setRetryPolicy(new GVPNormalRetryPolicy(3, 100L));
	}

	@Override
	public Type getType()
	{
		return new TypeToken<GVPResponse<Boolean>>()
		{
		}.getType();
	}
}
