/*
 * Handles a player operation that the pool rejects by building a verbose trace of its operation,
 * source and URL; because the superclass method is not called, the rejected task is dropped
 * instead of evicting the oldest queued one.
 */
package com.melvero.mca.player;

import com.melvero.mca.util.Logger;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection handler that only logs the rejected operation.
 */
final class LoggingRejectionHandler extends ThreadPoolExecutor.DiscardOldestPolicy
{

	@Override
	public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {

		// Every runnable reaching here must be a PlayerOperationThread, or this cast throws
		// ClassCastException.
		PlayerOperationThread operation = (PlayerOperationThread) r;
		
		final String tag = BackgroundExecutor.TAG;
		StringBuilder builder = new StringBuilder();
		builder.append("[RejectedExecutionHandler] thread initially rejected to be run when the pool is idle! ");
		builder.append(operation.getOperation());
		builder.append(" [");
		builder.append(operation.getSource());
		builder.append("] ");
		builder.append(operation.getUrl());
		Logger.logVerbose(tag, builder.toString());				
	}
}
