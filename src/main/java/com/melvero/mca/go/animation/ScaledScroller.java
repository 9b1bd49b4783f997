package com.melvero.mca.go.animation;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose scroll durations are multiplied by a settable factor.
 */
public class ScaledScroller extends Scroller {
	
	private static final String LOG_TAG = ScaledScroller.class.getSimpleName();
	
	// PROPERTIES
	/** The factor by which the scroll duration is multiplied. */
	private double speedFactor = 1.0f;

	
	/**
	 * Constructor.
	 * 
	 * @param context
	 * @param interpolator
	 */
	public ScaledScroller(final Context context,
						  final Interpolator interpolator) {
		super(context, interpolator);
	}
	
	/** Sets the factor applied to the duration of the following scrolls. */
	public final void setSpeedFactor(final double percent) {
		// 2.0 doubles the duration and 0.5 halves it; it affects only scrolls started after this
		// call.
		this.speedFactor = percent;
	}

	@Override
	public void startScroll(final int startX,
							final int startY,
							final int dx,
							final int dy,
							final int duration) {
		
		// For example, 250 ms with factor 1.5 gives 375 ms; fractions are truncated.
		super.startScroll(startX, startY, dx, dy, (int)(duration * speedFactor));
	}
}
