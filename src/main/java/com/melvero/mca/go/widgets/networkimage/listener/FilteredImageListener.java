/*
 * Handles image responses that need a color tint. A tinted copy already in the given cache is
 * shown at once; otherwise the raw bitmap is handed to a FilterTask, which tints it in the
 * background.
 */
package com.melvero.mca.go.widgets.networkimage.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.melvero.mca.go.imagecache.ImageCacheLoader;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;

public final class FilteredImageListener extends ImageResponseListener {
	private String url;
	private ImageCacheLoader bitmapCache;
	private int colorRes;
	/**
	 * Package-visible so FilterTask can resolve the tint color; it is taken from the view at
	 * construction.
	 */
	Context context;
	
	public FilteredImageListener(NetworkImageView view, int expectedTag, ImageCacheLoader bitmapCache, String url, int colorRes, Drawable errorDrawable, boolean fadeIn) {
		// Passes true so a failed load shows the error drawable rather than hiding the view.
		super(view, expectedTag, true, errorDrawable, fadeIn);
		this.colorRes = colorRes;
		this.bitmapCache = bitmapCache;
		this.url = url;
		this.context = view.getContext();
	}
	
	@Override
	public final void onResponse(ImageContainer response, boolean isImmediate) {
		Bitmap responseBitmap = response.getBitmap();
		// Null bitmaps and responses for a request the view no longer holds are ignored.
		if(view.getRequestId() == expectedTag && responseBitmap != null) {
			// A filtered bitmap was already cached?
			Bitmap filteredBitmap = bitmapCache.getCachedBitmap(url);
			if(filteredBitmap != null) {
				view.setImageBitmap(filteredBitmap, fadeIn);
				view.resetRequestState();
			} else {
				FilterTask filterTask = new FilterTask(this, view, colorRes, fadeIn);
				filterTask.execute(responseBitmap);
			}
		}
	}

}
