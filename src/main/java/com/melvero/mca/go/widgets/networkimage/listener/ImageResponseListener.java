/*
 * Volley listener tied to one view and one request id. Both callbacks compare the view's current
 * request id with expectedTag, so results of superseded requests are ignored. After applying an
 * image or an error, it clears the view's request state so the same URL can be requested again.
 */
package com.melvero.mca.go.widgets.networkimage.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;

public class ImageResponseListener implements ImageListener {
	protected boolean useErrorDrawable;
	protected Drawable errorDrawable;
	protected int expectedTag;
	protected boolean fadeIn;
	protected NetworkImageView view;
	
	public ImageResponseListener(NetworkImageView view, int expectedTag, boolean useErrorDrawable, Drawable errorDrawable, boolean fadeIn) {
		this.useErrorDrawable = useErrorDrawable;
		this.errorDrawable = errorDrawable;
		this.expectedTag = expectedTag;
		this.fadeIn = fadeIn;
		this.view = view;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		if(view.getRequestId() != expectedTag) {
			return;
		}
		if(useErrorDrawable) {
			view.setImageDrawableError(errorDrawable);
		} else {
			// Without an error drawable, a failed load hides the view entirely.
			view.setVisibility(View.GONE);
		}
		view.resetRequestState();
	}
	
	@Override
	public void onResponse(ImageContainer response, boolean isImmediate) {
		Bitmap responseBitmap = response.getBitmap();
		// Volley's immediate callback can carry a null bitmap, so the request state is kept for
		// the later real response.
		if(view.getRequestId() == expectedTag && responseBitmap != null) {
			view.setImageBitmap(responseBitmap, fadeIn);
			view.resetRequestState();
		}
	}
}
