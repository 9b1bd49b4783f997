/*
 * Translates OSMP player events into calls on the owning DrmPlayer, and returns a result code to
 * the engine. Error events go to notifyPlayerError, except that an unsupported codec first
 * switches to the software decoder and prepares again. Adaptive-streaming errors become network
 * errors when there is no network, or after enough chunk download warnings have been counted in
 * the player's retryCount. Open, completion, bitrate, buffering and size events map to their
 * notify methods. Audio and video buffering flags persist between calls, so overlapping stalls of
 * the two streams are reported as one start and end pair.
 */
package com.melvero.mca.player;

import com.melvero.mca.util.Logger;
import com.melvero.mca.util.NetworkUtils;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;

/**
 * Receives the TelviNex player events and forwards them to the owning {@link DrmPlayer}.
 */
public final class VoEventListener 
	implements VOCommonPlayerListener
{
	/**
	 * Owning player; handled events reach its notify methods, decoder flag, retry counter and
	 * context reference through this field.
	 */
	final DrmPlayer player;
	/**
	 * True between an audio start-buffer and stop-buffer event; the video buffering cases read it
	 * to decide whether to report.
	 */
	private boolean audioBuffering;
	private boolean videoBuffering;

	/**
	 * Instantiates a new vo event listener.
	 *
	 * @param drmPlayer the drm player
	 */
	public VoEventListener(final DrmPlayer drmPlayer) {		
		player = drmPlayer;
	}
	
	@Override
	public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(final VO_OSMP_CB_EVENT_ID nID,
	                                                final int nParam1, 
	                                                final int nParam2, 
	                                                final Object obj) 
	{
		// Stays ERR_NONE except for open-finished, play-complete and content-end, where it becomes
		// the result code parsed from nParam1 and is handed back to the engine.
		VOOSMPType.VO_OSMP_RETURN_CODE vo_ret_code = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
		
		switch (nID) {
			case VO_OSMP_CB_AUDIO_RENDER_FAIL:
			case VO_OSMP_CB_CODEC_NOT_SUPPORT:
			case VO_OSMP_CB_ERROR:
			case VO_OSMP_SRC_CB_CONNECTION_FAIL:
			case VO_OSMP_SRC_CB_CONNECTION_LOSS:
			case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
			case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
			case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:			
			case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
			case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
			case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:				
			case VO_OSMP_SRC_CB_RTSP_ERROR:
			case VO_OSMP_SRC_CB_DRM_FAIL:
			case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
			case VO_OSMP_CB_LICENSE_FAIL:
			case VO_OSMP_AD_CB_AD_LOAD_ERROR:
			case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
			case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
			case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
				Logger.logVerbose("@@@VOCommonPlayerListener", "VO ERROR Event : " + nID.name());
				// an unsupported codec is retried once with the software decoder
				if (nID == VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_CODEC_NOT_SUPPORT && !player.useSoftwareDecoder) {
					player.switchToSoftwareDecoder();
					player.prepare();
				} else {
					// Any other error, or a codec failure while already on the software decoder,
					// is reported with the raw event ID and nParam1.
					player.notifyPlayerError(nID, nParam1);					
				}
				break;
			
			case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR :
				Logger.logVerbose("@@@VOCommonPlayerListener", "VO STREAMING ERROR Event : " + nID.name() + " | param1:" + nParam1 + " | param2:" + nParam2 + " | obj:" + obj);
				
				final VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT
				streaming_error = VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(nParam1);
				
				// Parsed as A || (B && C). If getNetworkType returns -1, a network error is
				// reported whatever the count. Otherwise a network error needs at least 10 counted
				// chunk warnings and a download-fail code, so retryCount 9 with download-fail
				// still goes to notifyPlayerError.
				if (NetworkUtils.getNetworkType(player.contextRef.get()) == -1
						|| player.retryCount >= 10 &&
						streaming_error == VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.
						VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL) {
					
					player.notifyNetworkError(nParam1);
				} else {
					player.notifyPlayerError(nID, nParam1);
				}
				break;
				
			case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING :
				final VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT
				streaming_warning = VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(nParam1);
				
				if (streaming_warning == VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.
						VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR) {
					// Chunk download warnings feed the threshold of 10 checked on streaming
					// errors; this class only ever increments the counter.
					player.retryCount++;
				}
				break;
			
			case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO :
				final VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT
				streaming_info = VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(nParam1);
				
				switch (streaming_info) {
					case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE :
						// On a bitrate change the value in nParam2 is forwarded; other info
						// sub-events are ignored.
						player.notifyBufferingUpdate(nParam2);
						break;

					default:
						break;
				}
				break;
			
			case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
				break;
			
			case VO_OSMP_CB_PLAY_COMPLETE:
			case VO_OSMP_AD_CB_CONTENT_END:
				// Completion carries a result code in nParam1; only a clean code counts as
				// finished playback.
				vo_ret_code = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nParam1);
				if (vo_ret_code == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE){
					player.notifyCompletion();
				} else {
					player.notifyPlayerError(nID, nParam1);					
				}
				break;
				
			case VO_OSMP_CB_SEEK_COMPLETE:
				break;
				
			case VO_OSMP_SRC_CB_BA_HAPPENED:
				player.notifyBufferingUpdate(nParam1);
				break;
				
			case VO_OSMP_SRC_CB_OPEN_FINISHED:
				vo_ret_code = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nParam1);
				if (vo_ret_code == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE){
					// Clearing both flags on a successful open stops stale state from an earlier
					// source from suppressing buffering notifications.
					audioBuffering = false;
					videoBuffering = false;

					player.notifyPrepared();
				} else {
					player.notifyPlayerError(nID, nParam1);					
				}
				break;
			case VO_OSMP_CB_VIDEO_START_BUFFER:
				videoBuffering = true;
				// Start is reported only when audio is not already buffering, so overlapping audio
				// and video stalls produce one start.
				if (!audioBuffering)
					player.notifyBufferingStart();
				break;
				
			case VO_OSMP_CB_VIDEO_STOP_BUFFER:
				videoBuffering = false;
				// End is reported only once audio has also stopped buffering.
				if (!audioBuffering)
					player.notifyBufferingEnd();
				break;

			case VO_OSMP_CB_AUDIO_START_BUFFER:
				audioBuffering = true;
				if (!videoBuffering)
					player.notifyBufferingStart();
				break;
				
			case VO_OSMP_CB_AUDIO_STOP_BUFFER:
				audioBuffering = false;
				if (!videoBuffering)
					player.notifyBufferingEnd();
				break;

			case VO_OSMP_SRC_CB_PROGRAM_CHANGED:
				break;
				
			case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
				player.onVideoDimensionsChanged(nParam1, nParam2);
				
				break;
				
			case VO_OSMP_CB_DEBLOCK:
				break;

			default:
				break;
		}
		return vo_ret_code;
	}
	
	@Override
	public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(final VO_OSMP_CB_SYNC_EVENT_ID nID,
	                                                    final int nParam1, 
	                                                    final int nParam2, 
	                                                    final Object obj) 
	{
		// Sync events are acknowledged with success and take no action.
		return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}
}
