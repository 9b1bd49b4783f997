package com.melvero.mca.player;

/**
 * Posted on subtitle reset and delivers onStopped.
 */
final class LoadingRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    LoadingRunnable(PlayerUiDispatcher dispatcher)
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
