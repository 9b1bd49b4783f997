package com.melvero.mca.go.widgets;

import android.view.View;
import android.widget.AdapterView;

/**
 * OnItemClickListener for the Channel list
 */
final class ChannelListItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Reference to the channel list view
	 */
	final ChannelListView list;
	
	/**
	 * Constructor
	 * @param list
	 */
	ChannelListItemClickListener(final ChannelListView list) {
		this.list = list;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A tap on a closed list is ignored, so the first touch only opens it. Only an opened list
		// changes the selected channel.
		if (list.isOpened()) {
			list.setSelectedChannel(list.getChannelAdapter().getItem(position));
		}
	}
}
