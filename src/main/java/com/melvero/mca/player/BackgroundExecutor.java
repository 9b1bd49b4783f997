package com.melvero.mca.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Class responsible to execute background operations.
 */
public final class BackgroundExecutor {
	
	/** Class tag. */
	static final String TAG = BackgroundExecutor.class.getSimpleName();
	
	/** ArrayBlockingQueue to hold PlayerOperationThread and just hold one object per time */
	private static ArrayBlockingQueue<Runnable> queue = new ReplacingBlockingQueue();
	
	/** RejectedExecutionHandler to handle situations when a thread is refused to be run */
	private static RejectedExecutionHandler rejectionHandler = new LoggingRejectionHandler();

	/** Thread pool manager */
	private static ThreadPoolExecutor executor = new LoggingThreadPoolExecutor(TimeUnit.MILLISECONDS, queue, rejectionHandler);
	
	/** Player listener.*/
	PlayerListener listener;
	
	/** Handler bound to the main looper. */
	private Handler handler;

	/**
	 * Constructor.
	 * 
	 * @param listener the player listener
	 */
	public BackgroundExecutor(PlayerListener listener)
	{
		// The listener is kept only as a field here; the handler below gets this instance, not the
		// listener.
		this.listener = listener;
		
		if (handler == null) {
			// handler is an instance field, so it is always null here and each executor gets its
			// own PlayerHandler. Binding it to the main looper means its messages are handled on
			// the UI thread.
			handler = new PlayerHandler(this, Looper.getMainLooper());
		}
	}
	
	/**
	 * Dispatches an operation to be run in the background.
	 * 
	 * @param activity the calling activity
	 * @param player the media player controller
	 * @param operation the operation to be run
	 * @param source description of the caller of this operation
	 * @param streamId ID of the stream
	 * @param title of the content
	 */
	public final void execute(Activity activity, MediaPlayerController player, PlayerOperation operation, String source, String streamId, String title) 
	{
		if (executor != null) {
												
			// The static pool is shared by every BackgroundExecutor, so operations from all
			// instances compete for the same two threads and the one waiting slot.
			PlayerOperationThread operationThread = new PlayerOperationThread(activity, player, handler, operation, source, streamId, title);
			executor.execute(operationThread);
		} 
	}
}
