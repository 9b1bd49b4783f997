package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.octo.android.robospice.retry.RetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * The Class FastRetryPolicy brings a fast retry policy of one time and 10 seconds delay.
 */
public final class FastRetryPolicy extends DefaultRetryPolicy {

    /** The Constant TAG. */
    private static final String TAG = FastRetryPolicy.class.getSimpleName();
    
    /** The Constant DELAY_BEFORE_RETRY. */
    private static final long DELAY_BEFORE_RETRY = 10000;
    /** The mSingleton. */
    private static FastRetryPolicy mSingleton = null;

    
    /**
     * Instantiates a new fast retry policy.
     */
    private FastRetryPolicy() {
        // nothing now.
    }
    
    /**
     * Gets the single instance of {@link FastRetryPolicy}.
     * 
     * @return single instance of {@link FastRetryPolicy}.
     */
    public static RetryPolicy getInstance() {
        // This lazy init is not synchronized, so concurrent first calls may each create an
        // instance.
        if (FastRetryPolicy.mSingleton == null) {
            FastRetryPolicy.mSingleton = new FastRetryPolicy();
        }
        return FastRetryPolicy.mSingleton;
    }
    
	/** Internal get Delay retries in ms. */
    @Override
    public final long getDelayBeforeRetry() {
        // The delay is 10000 ms, which is 10 seconds.
        return DELAY_BEFORE_RETRY;
    }
    
	/** Internal get  retries count. */
    @Override
    public final int getRetryCount() {
		// The policy allows one retry while GVPClient is up and running, and none otherwise. It
		// ignores the count kept by DefaultRetryPolicy.
		int result = 0;
		
		if (GVPClient.isClientUpAndRunning())
			result = 1;
		
		return result;
    }
}
