package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

/**
 * Session retry policy, no retry by default.
 */
public final class GVPSessionRetryPolicy extends DefaultRetryPolicy  {
    
    /**
     * The default retry count.
     */
    public static final int DEFAULT_RETRY_COUNT = 0;
    
    /**
     * Time before retry, in milliseconds.
     */
    private static final long DELAY_BEFORE_RETRY = 500;

    /**
     * Constructor GVPSessionRetryPolicy.
     * Initializes a new instance of the GVPSessionRetryPolicy class.
     */
    public GVPSessionRetryPolicy() {
        // Zero retries with a 500 ms delay. A multiplier of 1.0 keeps the delay constant between
        // attempts.
        super(DEFAULT_RETRY_COUNT, DELAY_BEFORE_RETRY, 1.0F);
    }    
    
    /**
     * Remaining retry count, only when the client is up and running.
     */
    @Override
    public final int getRetryCount() {
		//Under condition the client talk with the server
		if (GVPClient.isClientUpAndRunning()) {
			// The base count is returned only while the client is up. Otherwise 0 is returned, so
			// nothing is retried.
			return super.getRetryCount();
		}
    	return DEFAULT_RETRY_COUNT;
    }

}
