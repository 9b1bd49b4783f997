/*
 * Carries a PlaybackError and its numeric code from PlayerUiDispatcher.dispatchError to the UI
 * thread, then passes both to the listener's onError if the listener is still referenced.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.types.PlaybackError;

final class ErrorRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;
    final PlaybackError error;
    final int code;

    ErrorRunnable(PlayerUiDispatcher dispatcher, PlaybackError error, int code)
    {
        super();
        this.dispatcher = dispatcher;
        this.error = error;
        this.code = code;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onError(error, code);
	}
}
