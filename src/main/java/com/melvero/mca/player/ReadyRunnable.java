/*
 * Posted when the buffering callback's onStart fires, it calls onReady on the UI thread if the
 * listener still exists.
 */
package com.melvero.mca.player;

final class ReadyRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    ReadyRunnable(PlayerUiDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onReady();
	}
}
