/*
 * Carries the index, URL and manual flag from dispatchTrackChanged to the UI thread and calls
 * onTrackChanged with the index and flag. The URL is stored but not passed on.
 */
package com.melvero.mca.player;

final class TrackChangedRunnable
        implements Runnable
{
    final PlayerUiDispatcher dispatcher;
    final int index;
    final String url;
    final boolean manual;

    TrackChangedRunnable(PlayerUiDispatcher dispatcher, int index, String url, boolean manual)
    {
        super();
        this.dispatcher = dispatcher;
        this.index = index;
        this.url = url;
        this.manual = manual;
    }

	@Override
    public final void run()
	{
		MediaPlayerListener listener = dispatcher.listenerRef.get();
		if (listener != null) listener.onTrackChanged(index, manual);
	}
}
