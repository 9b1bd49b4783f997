/*
 * Holds only the dispatcher and reads its weak listener reference when run, so a listener
 * collected in the meantime receives nothing.
 */
package com.melvero.mca.player;

/**
 * Posted by dispatchPlaybackStarted and delivers onPlaybackStarted.
 */
final class StartedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    StartedRunnable(PlayerUiDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onPlaybackStarted();
	}
}
