/*
 * Caches an EPG row's program pager and channel image, so EPGListAdapter's getView finds them once
 * per inflated row and reuses them through the view's tag.
 */
package com.melvero.mca.go.adapter;

import android.view.View;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.EPGViewPager;

public final class EPGListViewHolder {

	public EPGViewPager pager;
	public ChannelImageView channelImage;

	public EPGListViewHolder(View convertView) {
		pager = (EPGViewPager) convertView.findViewById(ViewIds.viewpager_epg_list);
		channelImage = (ChannelImageView) convertView.findViewById(ViewIds.image_channel_epg_list);
	}
}
