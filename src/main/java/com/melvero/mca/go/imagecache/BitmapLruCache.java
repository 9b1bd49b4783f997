package com.melvero.mca.go.imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/** 20 MB memory LRU cache class for storing memory bitmap images. */
public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
	
	/** Constructor. */
	public BitmapLruCache() {
		// 20 × 1024 × 1024 = 20,971,520 bytes; the least recently used entries are evicted past
		// that.
		super(20 * 1024 * 1024);
	}
	
	/** Measures each entry in bytes, so the maximum size is a memory size. */
	@Override
	protected int sizeOf(final String url, final Bitmap bitmap) {
		// An entry's size must not change while it is cached, or the cache's running total goes
		// wrong.
		return bitmap.getByteCount();
	}
	
	@Override
	public final Bitmap getBitmap(final String url) {
		return get(url);
	}
	
	@Override
	public final void putBitmap(final String url, final Bitmap bitmap) {
		put(url, bitmap);
	}
}
