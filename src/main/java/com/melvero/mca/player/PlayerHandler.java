package com.melvero.mca.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melvero.mca.track.types.PlaybackError;

/**
 * Delivers the results of the background operations to the executor's player listener on the
 * handler's looper.
 */
final class PlayerHandler extends Handler
{
	/** arg1: 1 when DRM was set up. */
	static final int DRM_INITIALIZED = 0;
	/** arg1: 1 when the stream is ready to open; obj: its URL. */
	static final int DRM_PREPARED = 1;
	/** obj: path of the downloaded subtitle file. */
	static final int SUBTITLE_LOADED = 2;
	static final int SUBTITLE_RESET = 3;
	/** arg1: error code; obj: URL of the failed operation. */
	static final int ERROR = 4;

	private final BackgroundExecutor executor;

	PlayerHandler(BackgroundExecutor executor, Looper looper)
	{
		super(looper);
		this.executor = executor;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		PlayerListener listener = executor.listener;
		if (listener == null) {
			return;
		}
		switch (msg.what) {
			case DRM_INITIALIZED:
				listener.onDrmInitialized(msg.arg1 == 1);
				break;
			case DRM_PREPARED:
				listener.onDrmPrepared(msg.arg1 == 1, (String) msg.obj);
				break;
			case SUBTITLE_LOADED:
				listener.onSubtitleLoaded((String) msg.obj);
				break;
			case SUBTITLE_RESET:
				listener.onSubtitleReset();
				break;
			case ERROR:
				listener.onError(PlaybackError.GVP_PLAYER_INTERNAL_ERROR, msg.arg1, (String) msg.obj);
				break;
			default:
				break;
		}
	}
}
