/*
 * Reads the dispatcher's listener only when run and calls onStopped on it; when get() returns
 * null, nothing is delivered.
 */
package com.melvero.mca.player;

/**
 * Posted on subtitle reset and delivers onStopped.
 */
final class StoppedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    StoppedRunnable(PlayerUiDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onStopped();
	}
}
