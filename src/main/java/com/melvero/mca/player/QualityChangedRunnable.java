/*
 * Delivers the percent from the buffering onProgress callback to the listener's onQualityChanged
 * on the UI thread, and skips it if the listener is gone.
 */
package com.melvero.mca.player;

final class QualityChangedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;
    final int percent;

    QualityChangedRunnable(PlayerUiDispatcher dispatcher, int percent)
    {
        super();
        this.dispatcher = dispatcher;
        this.percent = percent;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null)
		{
			listener.onQualityChanged(percent);
		}
	}
}
