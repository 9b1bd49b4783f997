/*
 * Caches a channel row's icon and title views, so getView looks them up once per inflated row.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.DecoratorTextView;

public final class ChannelViewHolder {

	public ChannelImageView channelIcon;
	public DecoratorTextView channelName;

	/**
	 * Private, so holders are built only from a row view.
	 */
	private ChannelViewHolder() {}

	public ChannelViewHolder(View convertView) {
		channelIcon = (ChannelImageView) convertView.findViewById(ViewIds.image_channel_icon);
		channelName = (DecoratorTextView) convertView.findViewById(ViewIds.text_channel_name);		
	}
}
