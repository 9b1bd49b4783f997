package com.melvero.mca.go.widgets;

import android.view.animation.Animation;

/**
 * Listener for the closing animation of the Channel List
 */
final class ChannelListCloseAnimationListener implements Animation.AnimationListener {

	/**
	 * Reference to the Channel List
	 */
	final ChannelListView list;
	
	/**
	 * Constructor
	 * @param list
	 */
	ChannelListCloseAnimationListener(final ChannelListView list) {
		this.list = list;
	}
	
	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		list.closing = false;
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
		list.closing = true;
		// Unlike opening, the list counts as closed as soon as the animation starts, so item taps
		// stop working during the slide out.
		list.setIsOpened(false);
	}
}
