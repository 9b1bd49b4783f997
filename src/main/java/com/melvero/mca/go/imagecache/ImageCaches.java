package com.melvero.mca.go.imagecache;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melvero.mca.go.Colors;

/** The different image caches used in the application. */
public final class ImageCaches {
	
	/** The queue in which all image requests are launched. */
	private static RequestQueue requestQueue = null;
	

	private static int filterColor;
	
	/** The loader backed by the plain bitmap cache. */
	private static ImageCacheLoader upcomingCache;

    private static ImageCacheLoader scaledCache;
		
	
	/**
	 * Initializes (if not initialized) this cache holder. Must be called before any other usage
	 * @param context	The context of our request queue.
	 */
	public static void init(final Context context) {
		// Calling this again does nothing; filterColor is read only on the first call.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
			
			ImageCaches.filterColor = context.getResources().getColor(Colors.filter_upcoming);
		}
	}
	
	/** 
	 * Returns (creating it if it didn't exist) the loader backed by the plain bitmap memory cache. 
	 * */
	public static ImageCacheLoader getUpcomingCache() {
		// Needs init to have run first, or the loader gets a null queue. It is built once and
		// never rebuilt, and the check is unsynchronized.
		if (upcomingCache == null) {
			BitmapLruCache bitmapCache = new BitmapLruCache();
			upcomingCache = new ImageCacheLoader(requestQueue, bitmapCache);
		}
		
		return upcomingCache;
	}

    /**
     * Returns (creating it if it didn't exist) the loader backed by the memory cache that
     * transforms each bitmap with the upcoming filter color.
     * */
    public static ImageCacheLoader getScaledCache() {
        if (scaledCache == null) {
            // Uses filterColor as set by init; since this is built once, a later init does not
            // change it.
            ScaledBitmapCache bitmapCache = new ScaledBitmapCache(filterColor);
            scaledCache = new ImageCacheLoader(requestQueue, bitmapCache);
        }

        return scaledCache;
    }
}
