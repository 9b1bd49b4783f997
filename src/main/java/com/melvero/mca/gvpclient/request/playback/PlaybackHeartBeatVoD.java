package com.melvero.mca.gvpclient.request.playback;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request to send playback heart beat Video on Demand.
 */
public class PlaybackHeartBeatVoD extends GVPRequest<Boolean>
{
	/**
	 * Builds a PlaybackHeartBeatVoD request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param movieId Id of the movie to play.
	 * @param mediaId Id of the movie media to play.
	 * @param subscriptionId Subscription id of content.
	 * @param playbackHeartBeat Playback heart beat info.
	 */
	public PlaybackHeartBeatVoD(GVPSession gvpSession, String movieId, String mediaId, String subscriptionId, String playbackHeartBeat)
	{
		// -1 is negative, so playbackTime is left out of the query.
		this(gvpSession, movieId, mediaId, subscriptionId, playbackHeartBeat, -1);
	}

	/**
	 * Builds a PlaybackHeartBeatVoD request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param movieId Id of the movie to play.
	 * @param mediaId Id of the movie media to play.
	 * @param subscriptionId Subscription id of content.
	 * @param playbackHeartBeat Playback heart beat info.
	 * @param playbackTime Current playback position, or a negative value to omit it.
	 */
	public PlaybackHeartBeatVoD(GVPSession gvpSession, String movieId, String mediaId, String subscriptionId, String playbackHeartBeat, int playbackTime)
	{
		super(gvpSession);

		mService = "PlaybackService.svc/";
		// Spelled "Vod", unlike the class name's "VoD"; this string goes into mMethod as written.
		mMethod = "PlaybackHeartBeatVod";
		mQueryStringParams.add(new BasicNameValuePair("movieId", movieId));
		mQueryStringParams.add(new BasicNameValuePair("mediaId", mediaId));
		mQueryStringParams.add(new BasicNameValuePair("subscriptionId", subscriptionId));
		mQueryStringParams.add(new BasicNameValuePair("playbackHeartBeat", playbackHeartBeat));
		// Only negative values are dropped; a position of 0 is still sent, as playbackTime "0".
		if (playbackTime >= 0)
		{
			mQueryStringParams.add(new BasicNameValuePair("playbackTime", String.valueOf(playbackTime)));
		}
		this.setRetryPolicy(new GVPNormalRetryPolicy(3, 100L));
	}

	/**
	 * Leaves service, method, query parameters and retry policy unset.
	 */
	public PlaybackHeartBeatVoD()
	{
		super();
	}

	@Override
	public Type getType()
	{
		// The TypeToken subclass lets Gson read the response as GVPResponse<Boolean>.
		return new TypeToken<GVPResponse<Boolean>>()
		{
		}.getType();
	}
}
