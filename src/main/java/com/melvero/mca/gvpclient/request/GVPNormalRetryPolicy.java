package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.retry.DefaultRetryPolicy;
import com.melvero.mca.gvpclient.GVPClient;

public class GVPNormalRetryPolicy extends DefaultRetryPolicy {

  /** Default retry count. */
  private static final int RETRY_COUNT = 3;

  /** The Constant DELAY BEFORE RETRY. */
  private static final long DELAY_BEFORE_RETRY = 10000;

  /**
   * Instantiates a new default retry policy.
   */
  public GVPNormalRetryPolicy() {
    this(RETRY_COUNT, DELAY_BEFORE_RETRY);
  }

  /**
   * Instantiates a new default retry policy.
   * 
   * @param retryCount
   *    the retry count
   * @param delayBeforeRetry
   *    the delay before retry
   */
  public GVPNormalRetryPolicy(final int retryCount, final long delayBeforeRetry) {
    // A multiplier of 1 keeps the delay at 10000 ms before every retry instead of growing it.
    super(retryCount, delayBeforeRetry, 1);
  }

  /**
   * If session is not up and running, there is no point retrying.
   */
  @Override
  public int getRetryCount() {

    int retryCount;

    // This is checked on every call, so retries stop as soon as the client or session is down.
    if (GVPClient.isClientAndSessionUpAndRunning()) {
      retryCount = super.getRetryCount();
    } else {
      retryCount = 0;
    }

    return retryCount;
  }
}
