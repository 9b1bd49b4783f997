package com.melvero.mca.go.widgets.networkimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.imagecache.ImageCacheLoader;
import com.melvero.mca.go.imagecache.ImageCaches;
import com.melvero.mca.go.widgets.networkimage.listener.ImageLoadListener;
import com.melvero.mca.go.widgets.networkimage.listener.ImageResponseListener;

/**
 * ImageView that loads by url through an image cache. A requestId and urlHash of -1 mean no load
 * is pending.
 */
public class NetworkImageView extends ImageView {
	private static String TAG = NetworkImageView.class.getSimpleName();
	
	/** The background drawable used as placeholder. */
	private Drawable placeholder;
	/** Listener notification */
	private ImageLoadListener listener = null;
	/** Id of the content whose image is being requested */
	private int requestId = -1;
	/** Reference to know if the loaded image belongs to the one in the current view or not */
	int urlHash = -1;
	
	/**
	 * Constructor.
	 * @param context the context.
	 */
	public NetworkImageView(Context context) {
		super(context);
		initView();
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	
	/**
	 * Sizes the placeholder to the layout params when they exist.
	 */
	private void applyDrawableBounds(){
		setScaleType(ScaleType.FIT_XY);
		if(placeholder != null && getLayoutParams() != null){
			Rect rect = placeholder.getBounds();
			placeholder.setBounds(rect.left, rect.top, getLayoutParams().width, getLayoutParams().height);
		}
		setBackground(placeholder);
	}
	
	/**
	 * Initializes the view background (placeholder image) and the image caches.
	 */
	private void initView() {
		initBackground();
		ImageCaches.init(getContext());
	}
	
	/**
	 * Generates the placeholder image background.
	 */
	private void initBackground() {
		// Any background set before this becomes the start of the fade-in. The transparent
		// fallback keeps placeholder non-null.
		placeholder = getBackground();
		if(placeholder == null) {
			placeholder = new ColorDrawable(getResources().getColor(Colors.transparent));
		}
	}
	
	private void notifyListener() {
		if (listener != null) {
			listener.onRequestFinished();
		}
	}
	
	public final int getRequestId(){
		return requestId;
	}

	
	protected final void loadImage(String url, int width, int height, 
			Drawable errorDrawable, final boolean useErrorDrawable, boolean fadeIn, int contentDescription) {

		// Key of url and size: url "a" at 100 x 50 gives "aW100H50". A key equal to the pending
		// one, or to the one last shown from cache, skips the request.
		int hash = (url+"W"+width+"H"+height).hashCode();
		// ..but be careful, this image may be being loaded
		//   cache that by using the urlHash
		if(hash != urlHash) {
			final ImageCacheLoader imageCache = ImageCaches.getUpcomingCache();			
			final ImageResponseListener imageListener = new ImageResponseListener(this, contentDescription, 
					useErrorDrawable, errorDrawable, fadeIn);			
			loadImageFromCache(url, width, height, imageCache, imageListener, 
					errorDrawable, useErrorDrawable, fadeIn, contentDescription, hash);
		}
	}
	
	
	final void loadImageFromCache(String url, int width, int height, ImageCacheLoader imageCache, 
			ImageResponseListener imageListener, Drawable errorDrawable, boolean useErrorDrawable,
			boolean fadeIn, int contentDescription, int hash){
		
		// Set before the request so the listener's expectedTag check matches this load.
		requestId = contentDescription;
		urlHash = hash;
		
		// Without a positive size, layout params, a listener and a cache nothing loads, but the
		// listener is still notified.
		if(width>0 && height>0 && getLayoutParams()!=null
			&& imageListener!=null && imageCache!=null) {
			// The requested size becomes the layout size, which later drives the scale type and
			// the placeholder bounds.
			getLayoutParams().width = width;
			getLayoutParams().height = height;
			
			if(url != null && !url.equals("")) {
				Bitmap bm = imageCache.getCachedBitmap(url);
				if(bm != null) {
					// A cache hit keeps requestId and urlHash, so repeating the same key is
					// skipped until a reset.
					setImageBitmap(bm, fadeIn);
				} else {
					imageCache.get(url, imageListener, 0, 0);
				}
			} else {
				// An empty url counts as an error. setImageDrawableError notifies on its own, so
				// only the GONE branch calls notifyListener.
				resetRequestState();
				if(useErrorDrawable) {
					setImageDrawableError(errorDrawable);
				} else {
					setVisibility(GONE);
					notifyListener();
				}
			}
		} else {
			notifyListener();
		}
	}
	
	public final void resetRequestState(){
		requestId = -1;
		urlHash = -1;
	}
	
	public final void resetImage() {
		resetRequestState();
		setImageDrawable(null);
		applyDrawableBounds();
	}
	
	@Override
	public void setBackgroundColor(int color){
		super.setBackgroundColor(color);
		// Re-reads the background so later fades start from the new color.
		initBackground();
	}
	
	public void setImageBitmap(Bitmap bm, boolean fadeIn) {
		setVisibility(VISIBLE);
		if(bm != null){
			if(getLayoutParams()!=null && bm!=null){
				int paramWidth = getLayoutParams().width;
				int paramHeight = getLayoutParams().height;
				int imgWidth = bm.getWidth();
				int imgHeight = bm.getHeight();
				// FIT_XY when the bitmap covers the layout size, otherwise CENTER_CROP. A 200x100
				// layout with a 400x200 bitmap gives FIT_XY; a 150x200 bitmap gives CENTER_CROP.
				// MATCH_PARENT and WRAP_CONTENT are negative, so they always pass.
				if((paramWidth<=imgWidth && paramHeight<=imgHeight)) {
					setScaleType(ScaleType.FIT_XY);
				} else {
					setScaleType(ScaleType.CENTER_CROP);
				}
			}
			if(fadeIn) {
		        // Cross-fades from the placeholder to the bitmap over 1000 ms.
		        Drawable[] aryDrawable = {placeholder, new BitmapDrawable(getResources(), bm) };
		        TransitionDrawable visitWebsiteImageTD = new TransitionDrawable(aryDrawable);
		        setImageDrawable(visitWebsiteImageTD);
		        visitWebsiteImageTD.startTransition(1000);
			} else {
				this.setImageBitmap(bm);
			}
		}
		// Notifies even for a null bitmap. Clearing the request state is left to the caller.
		notifyListener();
	}
	
	/**
	 * Sets an error drawable to use as placeholder.
	 * If it is null, the image is set to transparent, so we make visible
	 * the placeholder so we can still show something fancy.
	 * 
	 * @param drawable the error drawable.
	 */
	public void setImageDrawableError(Drawable drawable) {
		setVisibility(VISIBLE);
		if(drawable == null) {
			resetImage();
		} else {
			applyDrawableBounds();
			this.setImageDrawable(drawable);
		}
		notifyListener();
	}
	
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}
	
	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}
}
