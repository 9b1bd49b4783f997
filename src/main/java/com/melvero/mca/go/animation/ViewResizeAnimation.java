/*
 * Resizes a view linearly from the width and height in its layout params at construction to the
 * given targets. Each frame it rewrites the layout params, optionally sets fixed margins and
 * requests a layout pass.
 */
package com.melvero.mca.go.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewResizeAnimation extends Animation {
	
	private View view;
	private float initialWidth;

	private float initialHeight;
	private float targetHeight;
	private float targetWidth;
	
	private float leftMargin;
	private float topMargin;


	/**
	 * Initializes the resize animation. A margin of -1 is left unchanged.
	 * 
	 * @param view
	 *            View to animate
	 */
	public ViewResizeAnimation(View view, float targetWidth, float targetHeight, float topMargin, float leftMargin) {

		this.targetHeight = targetHeight;
		this.targetWidth = targetWidth;
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		// The start size is the layout params value, not the measured size of the view.
		this.initialHeight = view.getLayoutParams().height;
		this.initialWidth = view.getLayoutParams().width;
		this.view = view;
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
											 final Transformation transformation) {
		float newHeight,newWidth;
		// Example: height 100 to 300 at time 0.25 gives 100 + 200 * 0.25 = 150.
		newHeight = this.initialHeight + ((this.targetHeight - this.initialHeight) * interpolatedTime);
		newWidth = this.initialWidth + ((this.targetWidth - this.initialWidth) * interpolatedTime);
		
		// The cast requires the view's layout params to be MarginLayoutParams.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.view.getLayoutParams();
		layoutParams.height = (int) newHeight;
		layoutParams.width = (int) newWidth;
		// Margins are not interpolated; they jump to their value on the first frame, and -1 keeps
		// the current margin.
		if (this.leftMargin != -1) {
			layoutParams.leftMargin = (int) this.leftMargin;			
		}
		if (this.topMargin != -1){
			layoutParams.topMargin = (int) this.topMargin;
		}
		// Needed because editing the layout params alone does not relayout the view.
		this.view.requestLayout();
	}
}
