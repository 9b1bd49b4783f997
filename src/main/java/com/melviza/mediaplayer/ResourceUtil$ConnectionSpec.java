package com.melviza.mediaplayer;

public class ResourceUtil$ConnectionSpec {
	/**
	 * Used for both the connect and the read timeout. HttpURLConnection treats 0 as no timeout and
	 * rejects a negative value.
	 */
	int mTimeOutMs = 5000;

	/**
	 * Set the HTTP connect and read timeout (ms)
	 * 
	 * @param timeout the timeout in milliseconds
	 */
	public void setConnectionTimeout(int timeout) {
		mTimeOutMs = timeout;
	}

}
