package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.octo.android.robospice.retry.RetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * The Class SlowAndLimitedRetryPolicy brings a slow retry policy with 60 seconds delay.
 */
public final class SlowAndLimitedRetryPolicy extends DefaultRetryPolicy {

    /** The Constant TAG. */
    @SuppressWarnings("unused")
	private static final String TAG = SlowAndLimitedRetryPolicy.class.getSimpleName();
    
    /** The Constant DELAY_BEFORE_RETRY. */
    private static final long DELAY_BEFORE_RETRY = 60000;
    /** The mSingleton. */
    private static SlowAndLimitedRetryPolicy mSingleton = null;

    
    /**
     * Instantiates a new slow and limited retry policy.
     */
    private SlowAndLimitedRetryPolicy() {
        // nothing now.
    }
    
    /**
     * Gets the single instance of {@link SlowAndLimitedRetryPolicy}.
     * 
     * @return single instance of {@link SlowAndLimitedRetryPolicy}.
     */
    public static RetryPolicy getInstance() {
        // This lazy init is not synchronized, so concurrent first calls may each create an
        // instance.
        if (SlowAndLimitedRetryPolicy.mSingleton == null) {
            SlowAndLimitedRetryPolicy.mSingleton = new SlowAndLimitedRetryPolicy();
        }
        return SlowAndLimitedRetryPolicy.mSingleton;
    }
    
	/** Internal get Delay retries in ms. */
    @Override
    public final long getDelayBeforeRetry() {
        // The delay is 60000 ms, which is 60 seconds.
        return DELAY_BEFORE_RETRY;
    }
    
	/** Internal get  retries count. */
    @Override
    public final int getRetryCount() {
		// This defers to DefaultRetryPolicy's own count, so retries are limited by that count. It
		// forces zero whenever the service is not up.
		int result = 0;
		
		// forbid retry if the service status is not UP & RUNNING
		if (GVPClient.isClientUpAndRunning())
			result = super.getRetryCount();
		
		return result;
    }
}
