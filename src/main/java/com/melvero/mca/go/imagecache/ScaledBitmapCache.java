package com.melvero.mca.go.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.melvero.mca.go.common.ScreenUtils;

/** 20 MB memory LRU cache class that stores each bitmap once transformed. */
public final class ScaledBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    /**
     * Applied to every bitmap before it is stored.
     */
    private final int filterColor;
	/** Constructor. */
    public ScaledBitmapCache(final int filterColor) {
		// The 20 MB limit counts the transformed bitmaps, not the ones downloaded.
		super(20 * 1024 * 1024);
        this.filterColor = filterColor;
	}
	
	/** Measures each entry in bytes, so the maximum size is a memory size. */
	@Override
	protected int sizeOf(final String url, final Bitmap bitmap) {
		return bitmap.getByteCount();
	}
	
	@Override
	public final Bitmap getBitmap(final String url) {
		return get(url);
	}
	
	@Override
	public final void putBitmap(final String url, final Bitmap bitmap) {
        // Only the transformed bitmap is stored, so getBitmap returns it already transformed.
        put(url, ScreenUtils.transformBitmap(bitmap, this.filterColor));
	}
}
