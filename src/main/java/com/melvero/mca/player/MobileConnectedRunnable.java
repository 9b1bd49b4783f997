/*
 * Posted by ConnectivityReceiver when mobile data connects, it calls the listener's onLoading on
 * the UI thread if the listener is still referenced.
 */
package com.melvero.mca.player;

final class MobileConnectedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    MobileConnectedRunnable(PlayerUiDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onLoading();
	}
}
