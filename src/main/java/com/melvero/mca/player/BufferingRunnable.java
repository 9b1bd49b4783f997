/*
 * Posted by ControllerPlayerCallback.onStop through PlayerUiDispatcher.post, it passes the
 * buffering flag to the listener's onBufferingChanged on the UI thread, but only if the listener
 * is still referenced.
 */
package com.melvero.mca.player;

final class BufferingRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;
    final boolean buffering;

    BufferingRunnable(PlayerUiDispatcher dispatcher, boolean buffering)
    {
        super();
        this.dispatcher = dispatcher;
        this.buffering = buffering;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onBufferingChanged(buffering);
	}
}
