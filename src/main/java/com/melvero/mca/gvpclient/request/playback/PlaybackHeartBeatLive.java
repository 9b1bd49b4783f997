package com.melvero.mca.gvpclient.request.playback;

import com.google.gson.reflect.TypeToken;

import com.melvero.mca.gvpclient.GVPSession;
import com.melvero.mca.gvpclient.request.GVPNormalRetryPolicy;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;

import java.lang.reflect.Type;

import org.apache.http.message.BasicNameValuePair;

/**
 * Request to send playback heart beat live.
 */
public class PlaybackHeartBeatLive extends GVPRequest<Boolean>
{

	/**
	 * Builds a PlaybackHeartBeatLive request, with the given parameters.
	 *
	 * @param gvpSession GVPSession data to use in request.
	 * @param subscriptionId Subscription id of content.
	 * @param channelId Channel id.
	 * @param programName Name of the program.
	 * @param programId Program id.
	 * @param channelCallLetter Call letter of the channel.
	 * @param liveStreamId Live stream id.
	 * @param liveStreamQualityName Live stream quality name.
	 * @param playbackHeartBeat Playback heart beat info.
	 */
	public PlaybackHeartBeatLive(GVPSession gvpSession, String subscriptionId, String channelId, String programName, String programId, String channelCallLetter,
			String liveStreamId, String liveStreamQualityName, String playbackHeartBeat)
	{
		super(gvpSession);

		mService = "PlaybackService.svc/";
		mMethod = "PlaybackHeartBeatLive";
		// Arguments are added exactly as given, with no null or empty checks, in this fixed order.
		mQueryStringParams.add(new BasicNameValuePair("subscriptionId", subscriptionId));
		mQueryStringParams.add(new BasicNameValuePair("channelId", channelId));
		mQueryStringParams.add(new BasicNameValuePair("programName", programName));
		mQueryStringParams.add(new BasicNameValuePair("programId", programId));
		mQueryStringParams.add(new BasicNameValuePair("channelCallLetter", channelCallLetter));
		mQueryStringParams.add(new BasicNameValuePair("liveStreamId", liveStreamId));
		mQueryStringParams.add(new BasicNameValuePair("liveStreamQualityName", liveStreamQualityName));
		mQueryStringParams.add(new BasicNameValuePair("playbackHeartBeat", playbackHeartBeat));
		// Same retry settings as the VoD heartbeat.
		this.setRetryPolicy(new GVPNormalRetryPolicy(3, 100L));
	}

	/**
	 * Leaves service, method, query parameters and retry policy unset.
	 */
	public PlaybackHeartBeatLive()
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
