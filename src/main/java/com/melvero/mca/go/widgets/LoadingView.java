/*
 * ImageView that sets the loading drawable as its background and starts it. The background must be
 * an AnimationDrawable, because startAnimation casts it to that type.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melvero.mca.go.DrawableIds;

/**
 * Image view that shows the animated loading drawable.
 */
public class LoadingView extends ImageView {
	
	private AnimationDrawable animation;
	
	public LoadingView(Context context) {
		super(context);
		initialize();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	private void initialize() {
		this.setBackgroundResource(DrawableIds.loading );
		startAnimation();
	}
	
	public final void startAnimation() {
		// Starts only when no animation is held, so repeated calls do nothing. After stopAnimation
		// clears the field, the next call fetches the background again and restarts it.
		if (animation == null){
			animation = (AnimationDrawable) this.getBackground();
			animation.start();
		}
	}
	
	public final void stopAnimation() {
		if (animation != null){
		    animation.stop();
		    animation = null;
		}
	}

}
