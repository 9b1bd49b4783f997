package com.melvero.mca.go.widgets;

import android.view.animation.Animation;

/**
 * Listener for the opening animation of the Channel List
 */
final class ChannelListOpenAnimationListener implements Animation.AnimationListener {

	/**
	 * Reference to the Channel List
	 */
	final ChannelListView list;
	
	/**
	 * Constructor
	 * @param list
	 */
	ChannelListOpenAnimationListener(final ChannelListView list) {
		this.list = list;
	}
	
	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// opening stays true for the whole animation. The list is reported opened only once the
		// animation ends, so item taps are ignored while it slides in.
		list.opening = false;
		list.setIsOpened(true);
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(final Animation animation) { /* Not implemented */ }

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(final Animation animation) {
		list.opening = true;
	}
}
