package com.melvero.mca.player;

import com.melvero.mca.util.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool executor with a core and maximum pool size of 2 that traces
 * every operation it executes.
 */
final class LoggingThreadPoolExecutor extends ThreadPoolExecutor {
	
	/**
	 * Constructor.
	 * 
	 * @param unit TimeUnit
	 * @param queue BlockingQueue
	 * @param handler RejectedExecutionHandler
	 */
	LoggingThreadPoolExecutor(TimeUnit unit,
										   BlockingQueue queue, 
										   RejectedExecutionHandler handler) {
		// Core and maximum are both 2, so the pool never grows past two threads. The 100 ms
		// keep-alive only applies to threads above the core size, so it has no effect here.
		super(2, 2, 100, unit, queue, handler);
	}

	@Override 
	public final void execute(Runnable r) 
	{ 								
		// A Runnable that is not a PlayerOperationThread throws here, before it reaches the pool.
		PlayerOperationThread operation = (PlayerOperationThread) r;
		
		final String tag = BackgroundExecutor.TAG;
		StringBuilder builder = new StringBuilder();
		builder.append("[ThreadPoolExecutor.execute] ");
		builder.append(operation.getOperation());
		builder.append(" [");
		builder.append(operation.getSource());
		builder.append("] ");
		builder.append(operation.getUrl());
		Logger.logVerbose(tag, builder.toString());					
		
		// When both threads are busy, ThreadPoolExecutor calls queue.offer, so the replacing queue
		// drops any operation still waiting.
		super.execute(r); 
	} 
}
