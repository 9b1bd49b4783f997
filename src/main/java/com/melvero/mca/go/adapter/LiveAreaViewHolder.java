/*
 * Caches the child views of one inflated live-area page so LiveAreaAdapter can refill recycled
 * pages without repeating findViewById. It sizes the cover, progress bar and miniguide container
 * to the adapter's page width, and the cover to the derived 16:9 height.
 */
package com.melvero.mca.go.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.ProgramProgressBar;
import com.melvero.mca.go.widgets.networkimage.view.CoverImageView;

final public class LiveAreaViewHolder  {

	final LiveAreaAdapter adapter;

	public View container;
	public CoverImageView coverImage;
	/**
	 * Set by instantiateItem to the now program's id, or 0 when the channel has none.
	 */
	public int programId;
	public DecoratorTextView titleText;
	public DecoratorTextView timeText;
	public ProgramProgressBar progressBar;
	public View infoButton;
	public ChannelImageView channelImage;
	public ImageButton playButton;

	public LiveAreaViewHolder(final LiveAreaAdapter adapter, final View parent, final int mainWidth, final int mainHeight) {
		super();
		this.adapter = adapter;
		// Initialize the holder
		coverImage = (CoverImageView) parent.findViewById( ViewIds.image_livearea );
		// Sizes are applied only when the holder is created; recycled pages keep them, and the
		// adapter always passes its same mainWidth and mainHeight.
		coverImage.getLayoutParams().height = mainHeight;
		coverImage.getLayoutParams().width = mainWidth;
		titleText = (DecoratorTextView) parent.findViewById(ViewIds.text_title_miniguide);
		timeText = (DecoratorTextView) parent.findViewById(ViewIds.text_description_miniguide);
		progressBar = (ProgramProgressBar) parent.findViewById(ViewIds.progress_bar_livearea);
		progressBar.getLayoutParams().width = mainWidth;
		container = parent.findViewById(ViewIds.widget_miniguide);
		container.getLayoutParams().width = mainWidth;
		infoButton = parent.findViewById(ViewIds.info_button_miniguide);
		channelImage = (ChannelImageView) parent.findViewById(ViewIds.image_channel_miniguide);
		playButton = (ImageButton) parent.findViewById( ViewIds.button_play_livearea );
	}

}
