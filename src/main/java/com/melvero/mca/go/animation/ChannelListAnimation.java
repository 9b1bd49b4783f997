/*
 * Animates a channel ListView between its current look and a target look. The animated values are
 * the list width, the background color and, for rows not showing the selected channel, the icon
 * alpha and the name text color. The constructor takes the start values from the list as it is at
 * that moment. Each frame, applyTransformation interpolates from those values toward the targets
 * and writes the results back into the list and its attached rows.
 */
package com.melvero.mca.go.animation;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.adapter.ChannelListAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;

public final class ChannelListAnimation extends Animation {
	
	private final ListView listView;
	private final int targetWidth;
	/**
	 * Start values are read once, at construction, so they reflect the list's state when the
	 * animation is built.
	 */
	private final int initialWidth;
	private final int initialColor;
	private final int targetColor;
	
	private final float targetIconAlpha;
	private final float initialIconAlpha;
	private final int targetTextColor;
	private final int initialTextColor;

	/**
	 * Created in initialize, and lazily in applyTransformation if a frame arrives before
	 * initialize has run.
	 */
	private ArgbEvaluator colorEvaluator;


	/**
	 * Initializes the animation of the list width and background color, and of the icon alpha
	 * and name color of the rows that don't show the selected channel.
	 * 
	 * @param view
	 *            List to animate
	 */
	public ChannelListAnimation(ListView view, int width, float alpha, int color, int textColor) {
		this.listView = view;
		this.targetWidth = width;
		this.initialWidth = this.listView.getWidth();
		// The cast requires the list background to be a ColorDrawable.
		this.initialColor = ((ColorDrawable)this.listView.getBackground()).getColor();
		this.targetColor = color;
		// findViewById returns the first matching descendant, so one row's icon alpha is the start
		// for all rows; with no such row the start equals the target and the alpha stays constant.
		if (this.listView.findViewById(ViewIds.image_channel_icon) != null){
			this.initialIconAlpha = this.listView.findViewById(ViewIds.image_channel_icon).getAlpha();
		} else {
			this.initialIconAlpha = alpha;
		}
		this.targetIconAlpha = alpha;
		
		// Same fallback as the icon: with no name view found, the text color animates from the
		// target to itself.
		if (this.listView.findViewById(ViewIds.text_channel_name) != null){
			this.initialTextColor = ((TextView) this.listView.findViewById(ViewIds.text_channel_name)).getCurrentTextColor();
		} else {
			this.initialTextColor = textColor;
		}
		this.targetTextColor = textColor;
		
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
											 final Transformation transformation) {

		if (colorEvaluator == null){
			colorEvaluator = new ArgbEvaluator();
		}
		int newWidth, textColor;
		final float alpha;
		ColorDrawable color;
		// Example: initial 300, target 100, time 0.5 gives 300 + (int)(-200 * 0.5) = 200; at time
		// 1 it lands exactly on 100.
		newWidth = this.initialWidth + ((int)((this.targetWidth - this.initialWidth) * interpolatedTime));
		// ArgbEvaluator blends the alpha, red, green and blue channels separately.
		color = new ColorDrawable((Integer) colorEvaluator.evaluate(interpolatedTime, this.initialColor, this.targetColor));
		alpha = this.initialIconAlpha + ((this.targetIconAlpha - this.initialIconAlpha) * interpolatedTime);
		textColor = new ColorDrawable((Integer) colorEvaluator.evaluate(interpolatedTime, this.initialTextColor, this.targetTextColor)).getColor();
		
		
		this.listView.getLayoutParams().width = newWidth;
		this.listView.setBackground(color);
		int visibleChildCount = this.listView.getChildCount();
		// The cast requires a ChannelListAdapter; when it has no selected channel, no row is
		// changed.
		LiveChannel selectedChannel = ((ChannelListAdapter) this.listView.getAdapter()).getSelectedChannel();
		
		if (selectedChannel != null) {
			String selected = selectedChannel.name;
			// Only the rows currently attached to the list (getChildCount) are updated.
			for(int i=0; i < visibleChildCount; i++) {
				View child = this.listView.getChildAt(i);
				// The row whose channel_id tag is, by != comparison, the selected name keeps its
				// icon alpha and text color.
				if (child.getTag(ViewIds.channel_id) != selected){
					View icon = child.findViewById(ViewIds.image_channel_icon);
					if (icon != null){
						icon.setAlpha(alpha);
					}
					((TextView)(child.findViewById(ViewIds.text_channel_name))).setTextColor(textColor);
				}
			}
		}
		// The new width in the layout params only takes effect after a layout pass, which is
		// skipped when the width is not animated.
		if(this.initialWidth != this.targetWidth){
			this.listView.requestLayout();	
		}
		
	}
	
	@Override
	public final void initialize(final int width,
								 final int height,
								 final int parentWidth,
								 final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.colorEvaluator = new ArgbEvaluator();
	}

	/**
	 * Tells the animation framework that the view's bounds change while this runs.
	 */
	@Override
	public final boolean willChangeBounds() {
		return true;
	}
}
