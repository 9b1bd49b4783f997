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

    
    /**
     * Instantiates a new fast retry policy.
     */
    private FastRetryPolicy() {
        // RoboSpice lowers the count before it checks it, so 2 allows one retry.
        super(2, DELAY_BEFORE_RETRY, 1f);
    }
    
    /**
     * Gets a new instance of {@link FastRetryPolicy} for one request.
     * 
     * @return a new instance of {@link FastRetryPolicy}.
     */
    public static RetryPolicy getInstance() {
        // Each request's retries use up the count, so every request gets its own policy.
        return new FastRetryPolicy();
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
		// honours the count kept by DefaultRetryPolicy.
		int result = 0;
		
		if (GVPClient.isClientUpAndRunning())
			result = super.getRetryCount();
		
		return result;
    }
}
