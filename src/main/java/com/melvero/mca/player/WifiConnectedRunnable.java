/*
 * Posted by ConnectivityReceiver when Wi-Fi connects, it calls the listener's onWifiConnected on
 * the UI thread if the listener is still referenced.
 */
package com.melvero.mca.player;

final class WifiConnectedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;

    WifiConnectedRunnable(PlayerUiDispatcher dispatcher)
    {
        super();
        this.dispatcher = dispatcher;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onWifiConnected();
	}
}
