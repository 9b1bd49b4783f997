/*
 * Tints a downloaded bitmap off the UI thread and shows it only if the view still waits for the
 * same request. The owner supplies both the context and the expected request id.
 */
package com.melvero.mca.go.widgets.networkimage.listener;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melvero.mca.go.common.ScreenUtils;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;

import java.lang.ref.WeakReference;

final class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
	final FilteredImageListener owner;
	private final WeakReference<NetworkImageView> viewRef;
	private final int colorRes;
	private final boolean fadeIn;
	
	public FilterTask(FilteredImageListener owner, NetworkImageView view, int colorRes, boolean fadeIn) {
		super();
		 this.owner = owner;
		 this.viewRef = new WeakReference<NetworkImageView>(view);
		 this.colorRes = colorRes;
		 this.fadeIn = fadeIn;
	}
	
	@Override
	protected final Bitmap doInBackground(Bitmap ... params) {
		// Only the first bitmap passed to execute is filtered, and the color resource is resolved
		// through the owner's context.
		return ScreenUtils.applyColorFilter(params[0], owner.context.getResources().getColor(colorRes));
	}
	
	@Override
	protected final void onPostExecute(Bitmap bm) {
		if (viewRef != null && bm != null) {
			final NetworkImageView imageView = viewRef.get();
			// A view since bound to another id fails this check, so the stale tinted bitmap is
			// dropped.
			if(imageView != null && imageView.getRequestId() == owner.expectedTag) {
				imageView.setImageBitmap(bm, fadeIn);
				imageView.resetRequestState();
			}
		}
	}
}
