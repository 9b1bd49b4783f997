package com.melvero.mca.go.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/** Encapsulates a caching of async image loader to be used to tap off images from. */
public final class ImageCacheLoader extends ImageLoader {
	/**
	 * Kept so getCachedBitmap can read the cache directly without sending a request.
	 */
	private ImageLoader.ImageCache imageCache;
	
	/**
	 * Creates a new imager loader bound to an specific image cache and managed by the provided request queue
	 * @param queue			Request queue in which we will place our requests.
	 * @param imageCache	The image cache we want to bind this loader to.
	 */
	public ImageCacheLoader(	RequestQueue queue, 
							ImageLoader.ImageCache imageCache) {
		super(queue, imageCache);
		
		// getCachedBitmap only finds entries stored under the "#W0#H0#S<CENTER_INSIDE>" prefix;
		// images requested with other size limits are stored under other keys.
		this.imageCache = imageCache;
	}
	

	/**
	 * Returns a cached image, should it exist on the local memory cache.
	 * @param url	The url of the image we want to retrieve cache.
	 * @return		The cached image, null if there was none.
	 */
	public final Bitmap getCachedBitmap(final String url) {
		// key of the image loaded with no maximum width and height (get's default scale type)
		return this.imageCache != null ? this.imageCache.getBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url) : null;
	}
}
