/*
 * Loads a channel's logo into a square network image sized by the layout width. Unless
 * placeholders are turned off, it shows a text placeholder built from the start of the channel
 * title.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.melvero.mca.go.placeholder.PlaceholderDrawable;
import com.melvero.mca.go.placeholder.PlaceholderFactory;
import com.melvero.mca.go.placeholder.PlaceholderType;
import com.melvero.mca.go.widgets.networkimage.view.NetworkImageView;
import com.melvero.mca.gvpclient.model.LiveChannel;

public class ChannelImageView extends NetworkImageView {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 */
	public ChannelImageView(Context context) {

		super(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the attributes
	 */
	public ChannelImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the application context
	 * @param attrs
	 *            the attributes
	 * @param defStyle
	 *            the default style
	 */
	public ChannelImageView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	/**
	 * Delegates with placeholders turned on.
	 */
	public void setChannelImage(LiveChannel channel) {
		setChannelImage(channel, false);
	}

	public void setChannelImage(LiveChannel channel, boolean noPlaceholder) {
		// Clears whatever was shown before so the new load starts from an empty view.
		resetImage();
		// The tag holds the channel id as a string, or "-1" for a null channel, the same id later
		// passed to loadImage.
		setTag(String.valueOf(channel != null ? channel.id : -1));
		// Without layout params the width, and so both requested sizes, stay -1.
		int width = -1;
		if (getLayoutParams() != null) {
			width = getLayoutParams().width;
		}
		String imageUrl = channel != null ? channel.getImageUrlForSize(width, width) : null;
		PlaceholderDrawable placeholder = null;
		if (!noPlaceholder) {
			String textName = "";
			if (channel != null && channel.getTitle() != null) {
				// Keeps at most four characters: "Sports One" gives "Spor" and "TV5" stays "TV5".
				// A null channel or title gives an empty text.
				textName = channel.getTitle().length() > 4 ? channel.getTitle().substring(0, 4) : channel.getTitle();
			}
			placeholder = PlaceholderFactory.createPlaceholderWithText(PlaceholderType.NO_CHANNEL_IMAGE, getContext(), textName);
		}
		loadImage(imageUrl, width, width, placeholder, !noPlaceholder, false, channel != null ? channel.id : -1);
	}
}
