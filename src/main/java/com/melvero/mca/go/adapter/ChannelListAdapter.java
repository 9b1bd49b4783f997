/*
 * Shows live channels as rows with a channel image and the title of each channel's current or next
 * program, highlighting one selected channel. The selection is kept as a channel object.
 * setChannels replaces the rows and then re-resolves that selection by id, so getSelectedPosition
 * can find it among the new objects. getSelectedChannel falls back to the first row. displayMode,
 * fixed at construction, picks the icon size. programIndex picks which program title each row
 * shows.
 */
package com.melvero.mca.go.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melvero.mca.go.Colors;
import com.melvero.mca.go.DimenIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveProgram;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListAdapter extends ArrayAdapter<LiveChannel> {

	private final Context context;
	/**
	 * 0 uses the on-now icon size; any other value uses the player size.
	 */
	private final int displayMode;
	/**
	 * getView matches rows against this by id, while getSelectedPosition matches by object through
	 * getPosition.
	 */
	private LiveChannel selectedChannel = null;
	private final int selectedColor;
	private final int normalColor;
	/**
	 * 0 shows the current program and 1 the next; any other value passes null to setTitleText.
	 */
	private int programIndex = 0;
	
	public ChannelListAdapter(Context context, List<LiveChannel> channels, int displayMode) {
		super(context, LayoutIds.item_channel_list, channels);
		this.context = context;
		this.displayMode = displayMode;
		this.programIndex = 0;
		// Both colors are read once here, and the cast requires these resources to be color
		// drawables.
		this.selectedColor = ((ColorDrawable) this.context.getResources().getDrawable(Colors.textcolor_title_item_channel_list_selected)).getColor();
		this.normalColor = ((ColorDrawable) this.context.getResources().getDrawable(Colors.textcolor_title_item_channel_list_on)).getColor();
	}

	public LiveChannel getSelectedChannel() {
		
		// Selects the first row lazily; the result stays null while the list is empty.
		if (selectedChannel == null && getCount() > 0) {
			selectedChannel = getItem(0);
		}
		
		return selectedChannel;
	}
	
	public void setProgramIndex(int index) {
		programIndex = index;
	}
	
	public void setChannels(List<LiveChannel> channelList) {
		
		// A null or empty list changes nothing, so the old rows and selection stay.
		if (channelList != null && channelList.size() > 0) {
			List<LiveChannel> channels = new ArrayList<LiveChannel>(channelList);
			super.clear();
			super.addAll(channels);
			if (selectedChannel == null && channelList != null && channelList.size() > 0) {
				selectedChannel = channelList.get(0);
			} else {
				// Swaps in the new object with the same id. If that id is absent, the old object
				// stays selected and getSelectedPosition returns -1.
				selectChannel(selectedChannel.id);
			}
		}
	}
	
	public int getSelectedPosition() {
		return getPosition(selectedChannel);
	}
	
	public void selectChannel(int channelId) {
		
		// An id of -1, or one not in the rows, leaves the selection unchanged; the first matching
		// row wins.
		if (channelId != -1) {
			
			for (int i = 0; i < this.getCount(); i++) {
				LiveChannel ch = getItem(i);
				if (ch.id == channelId) {
					selectedChannel = ch;
					return;
				}
			}
		}
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	   
		View view = convertView;
		ChannelViewHolder holder;
		
		// The holder is stored under a keyed tag, so a recycled row reuses its looked-up views.
		if (view == null) {
			
			LayoutInflater inflater = LayoutInflater.from(context);
	    	view = inflater.inflate(LayoutIds.item_channel_list, parent, false);

	    	holder = new ChannelViewHolder(view);
			view.setTag(ViewIds.channel_view_holder, holder);
		} else {
			holder = (ChannelViewHolder) view.getTag(ViewIds.channel_view_holder);		
		}
		
		int width = 0;
		int height = 0;
		
		if (displayMode == 0) { // on now
			width = context.getResources().getDimensionPixelSize(DimenIds.size_image_miniguide_on_now);
			height = context.getResources().getDimensionPixelSize(DimenIds.size_image_miniguide_on_now);
		} else { // player
			width = context.getResources().getDimensionPixelSize(DimenIds.size_image_miniguide_player);
			height = context.getResources().getDimensionPixelSize(DimenIds.size_image_miniguide_player);
		}
		
		if (holder.channelIcon != null) {
			holder.channelIcon.getLayoutParams().height = width;
			holder.channelIcon.getLayoutParams().width = height;
		}
		
		final LiveChannel channel = getItem(position);
		
		// The selected row gets a faded 0.2 alpha icon and the selected color; other rows get 0.8
		// alpha and the normal color.
		if (selectedChannel != null && channel.id == selectedChannel.id) {
			holder.channelIcon.setAlpha(0.2f);
			holder.channelName.setTextColor(selectedColor);
		} else {
			holder.channelIcon.setAlpha(0.8f);
			holder.channelName.setTextColor(normalColor);
		}		
		
		DecoratorTextView channelName = holder.channelName;
		
		// Index 0 is the current program, index 1 the next one.
		LiveProgram program = null;
		if (channel.programs != null) {
			// With programIndex 1 and a single program, program stays null and the row gets no
			// title.
			switch (programIndex) {
			case 0:
				if (channel.programs.size() > 0) {
					program = channel.programs.get(0);
				}
				break;
			case 1:
				if (channel.programs.size() >= 2) {
					program = channel.programs.get(1);
				}
				break;
			default:
				break;
			}
		}
		
		channelName.setTitleText(program);
		holder.channelIcon.setChannelImage(channel);
		// Tags the row with the channel's name under the channel_id key.
		view.setTag(ViewIds.channel_id, channel.name);	
		
		return view;
	}
}
