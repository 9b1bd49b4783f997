package com.melvero.mca.go.widgets.networkimage.listener;

/**
 * Fired by NetworkImageView once an image, an error drawable or an early exit settles a load.
 */
public interface ImageLoadListener {
	/**
	 * The request has been finished (success or error). the outer world
	 * can act accordingly.
	 */
	public void onRequestFinished();
}
