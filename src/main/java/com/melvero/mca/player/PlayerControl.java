package com.melvero.mca.player;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.core.track.types.StreamType;

import java.io.IOException;
import java.util.List;

/**
 * The PlayerControl Interface declares all the methods that any player implementation should have.
 */
public interface PlayerControl
{
	/**
	 * Set the player listener
	 * @param listener
	 */
	void setPlayerListener(PlayerListener listener);

	/**
	 * Set the buffering callback
	 *
	 * @param callBack
	 */
	void setBufferingListener(PlayerCallback callBack);

	/**
	 * Set the player display
	 *
	 * @param surfaceView
	 * @param surfaceHolder
	 */
	void setDisplay(SurfaceView surfaceView, SurfaceHolder surfaceHolder);

	/**
	 * notify the player that the surface size has changed
	 * @param w
	 * @param h
	 */
	void notifySurfaceChanged(int w, int h);

	/**
	 * seek the player to the specified position
	 *
	 * @param positionToJumpTo
	 */
	void seekTo(long positionToJumpTo);

	/**
	 * Initializes the DRM context.
	 *
	 * @param licenceURL
	 * @param drmContentID
	 */
	boolean initDrm(Context context, final String licenceURL, final String drmContentID);

	/**
	 * Sets up the DRM for an activity.
	 *
	 * @param activity
	 * @param invokeActivityUponDrmErrorFlag
	 */
	boolean initDrmForActivity(Activity activity, boolean invokeActivityUponDrmErrorFlag);

	/**
	 * Opens a stream.
	 *
	 * @param streamURL
	 * @param streamTypeToBeSet
	 * @throws IOException
	 */
	void open(String streamURL, StreamType streamTypeToBeSet) throws IOException;

	/**
	 * starts the playback
	 */
	void start();

	/**
	 * Resumes a paused playback.
	 */
	void resume();

	/**
	 * Called when the playback is paused.
	 */
	void pause();

	/**
	 * @param index
	 */
	void selectSubtitleTrack(int index);

	/**
	 * prepares the opened stream
	 */
	void prepare();

	/**
	 * Sets the subtitles source path
	 *
	 * @param subtitlesSource
	 */
	void setSubtitleSource(String subtitlesSource);

	/**
	 * indicates whether the media player is playing or not
	 *
	 * @return playing status
	 */
	boolean isPlaying();

	/**
	 * indicates whether the player has been paused or not
	 *
	 * @return
	 */
	boolean isPaused();

	/**
	 * stops the playback
	 */
	void stop();

	/**
	 * Reset.
	 */
	void reset();

	/**
	 * indicates whether the player has been released
	 *
	 * @return
	 */
	boolean isReleased();

	/**
	 * Clear subtitle.
	 */
	void clearSubtitle();

	/**
	 * Select audio track.
	 * @param track
	 */
	void selectAudioTrack(int track);

	/**
	 * @return the current playback position
	 */
	long getPosition();

	/**
	 * @return the duration of the content
	 */
	long getDuration();

	/**
	 * get the width of the video
	 *
	 * @return video width, 0 while unknown
	 */
	int getVideoWidth();

	/**
	 * get the height of the video
	 *
	 * @return video height, 0 while unknown
	 */
	int getVideoHeight();

	/**
	 * get the number of the subtitle tracks available
	 *
	 * @return number of subtitle tracks
	 */
	int getSubtitleTrackCount();

	/**
	 * get the tracks info
	 *
	 * @return A List of TrackInfo objects.
	 */
	List<TrackInfo> getTracks();
}
