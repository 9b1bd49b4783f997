package com.melvero.mca.player;

import com.melvero.mca.util.Logger;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Implementation of ArrayBlockingQueue that holds just a PlayerOperationThread, 
 * removing the older value whenever a new one is added.
 */
final class ReplacingBlockingQueue extends ArrayBlockingQueue
{
	/** Unique blocking queue (capacity equals to 1). */
	ReplacingBlockingQueue()
	{
		super(1);
	}

	@Override
	public final boolean offer(Object e)
	{
		// Only PlayerOperationThread may be offered. Any other Runnable throws ClassCastException
		// before the queue is touched.
		PlayerOperationThread operation = (PlayerOperationThread) e;
	
		final String tag = BackgroundExecutor.TAG;
		StringBuilder builder = new StringBuilder();
		builder.append("[ArrayBlockingQueue] adding operation to the queue [");
		builder.append(operation.getOperation());
		builder.append(" [");
		builder.append(operation.getSource());
		builder.append("] ");
		builder.append(operation.getUrl());
		Logger.logVerbose(tag, builder.toString());		
		
		//Removes previous operation from queue
		this.clear();
		
		// The slot was just cleared, so this normally succeeds. A newer operation replaces the
		// waiting one instead of being rejected.
		return super.offer(e);
	}
}
