/*
 * Image view for program and item covers. Program images can be loaded tinted through
 * FilteredImageListener and the scaled cache, while the other paths use the plain loader inherited
 * from NetworkImageView. The content id serves as the request id and is also written as the
 * content description.
 */
package com.melvero.mca.go.widgets.networkimage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.imagecache.ImageCacheLoader;
import com.melvero.mca.go.imagecache.ImageCaches;
import com.melvero.mca.go.widgets.networkimage.listener.FilteredImageListener;
import com.melvero.mca.gvpclient.database.EPGResolver;
import com.melvero.mca.gvpclient.model.LiveProgram;
import com.melvero.mca.gvpclient.model.SimpleItem;

public class CoverImageView extends NetworkImageView {
	@SuppressWarnings("unused")
	private static String TAG = CoverImageView.class.getSimpleName();
	
	/**
	 * Constructor.
	 * 
	 * @param context the context.
	 */
	public CoverImageView(Context context) {
		super(context);
	}
	
	public CoverImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * A null program shows the error drawable. Otherwise the image URL for the requested size is
	 * loaded with Colors.filter_upcoming as the tint.
	 */
	public final void loadProgramImage(LiveProgram program, int width, int height, Drawable errorDrawable, boolean fadeIn, EPGResolver resolver) {
		if (program == null) {
			this.setImageDrawableError(errorDrawable);
		} else {
			String url = LiveProgram.getImageUrlForSize(program, width, height, resolver);
			int contentDescription = program.id;
			// The FILTERED- marker keeps this key apart from the key loadImage builds for the same
			// URL and size, e.g. url+"FILTERED-W100H50" versus url+"W100H50".
			final int hash = (url+"FILTERED-"+"W"+width+"H"+height).hashCode();
			// ..but be careful, this image may be being loaded
			//   cache that by using the urlHash
			if(hash != urlHash) {
				final ImageCacheLoader scaledCache = ImageCaches.getScaledCache();
				final FilteredImageListener imageListener = new FilteredImageListener(this, contentDescription,
						scaledCache, url, Colors.filter_upcoming, errorDrawable, fadeIn);
				
				super.loadImageFromCache(url, width, height, scaledCache, imageListener, 
						errorDrawable, true, fadeIn, contentDescription, hash);
			}
			// This is set even when the load is skipped.
			this.setContentDescription(String.valueOf(program.id));
		}
	}
	
	public final void loadProgramImageNoError(LiveProgram program, int width, int height, boolean fadeIn, EPGResolver resolver) {
		if (program == null) {
			// A null program clears the view to the placeholder instead of showing an error image.
			this.setImageDrawableError(null);
		} else {
			String url = LiveProgram.getImageUrlForSize(program, width, height, resolver);
			int contentDescription = program.id;
			// This load is untinted. A null error drawable with useErrorDrawable true makes a
			// missing URL or a failure clear to the placeholder instead of hiding the view.
			loadImage(url, width, height, null, true, fadeIn, contentDescription);
			this.setContentDescription(String.valueOf(program.id));
		}
	}
	
	public final void loadItemImage(SimpleItem item, int width, int height, Drawable errorDrawable, boolean fadeIn) {
		if (item == null) {
			this.setImageDrawableError(errorDrawable);
		} else {
			final String url = item.getImageUrlForSize(width, height);
			int contentDescription = item.id;
			loadImage(url, width, height, errorDrawable, true, fadeIn, contentDescription);
			
			this.setContentDescription(String.valueOf(item.id));
		}
	}
}
