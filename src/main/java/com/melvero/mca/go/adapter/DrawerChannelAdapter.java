/*
 * Fills a ListView with one row per Channel. Each row uses the primary or the secondary layout,
 * chosen by comparing the channel's parentId with a stored parent id. The checked row stays
 * checked when rows are rebuilt.
 */
package com.melvero.mca.go.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.ViewIds;
import com.melvero.mca.gvpclient.model.Channel;

import java.util.List;

public class DrawerChannelAdapter extends ArrayAdapter<String> {
	
	private static final String TAG = DrawerChannelAdapter.class.getSimpleName();
	
	private Context context;
    private LayoutInflater inflater;
    private List<Channel> channels;
    /**
     * Holds the constructor's parentId, not a position; rows whose channel.parentId equals it use
     * the secondary layout.
     */
    private int selectedPosition = 0; // parent id of the secondary items
    private int checkedPosition = ListView.INVALID_POSITION;
    
    /**
     * Builds a new adapter for navigation drawer
     * @param context
     * @param values
     * @param parentId
     * @param selectedPosition
     */
	public DrawerChannelAdapter(Context context, List<Channel> values, int parentId, int selectedPosition) {
		
		// The null-filled String array only makes getCount match the channel list; the -1 resource
		// is never used because getView inflates its own rows.
		super(context, -1, new String[values.size()]);

		this.context = context;
		this.channels = values;
		this.selectedPosition = parentId;
		this.checkedPosition = selectedPosition;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Channel channel = this.channels.get(position);
		
		int currentPosition = ((ListView) parent).getCheckedItemPosition();
		// The ListView's checked position wins when it has one; otherwise the last known value,
		// initially the constructor's selectedPosition, is kept.
		checkedPosition = (currentPosition == ListView.INVALID_POSITION) ? checkedPosition : currentPosition;
		
		View rowView = null;
		boolean primary = (channel.parentId != selectedPosition);
		
		if (primary) {
			// convertView is ignored, so every call inflates a fresh row.
			rowView = inflater.inflate(LayoutIds.item_drawer_list_primary, parent, false);
		}
		else {
			rowView = inflater.inflate(LayoutIds.item_drawer_list_secondary, parent, false);
		}
		
		TextView textView = (TextView) rowView.findViewById(ViewIds.text_item_menu);
		String text = channel.title;
		
		// A null title leaves the layout's own text in place.
		if (text != null) {
			text = text.toUpperCase();
			textView.setText(text);
		} 
	
		if( position == checkedPosition )
		{
			((ListView) parent).setItemChecked(position, true);
		}
		
		return rowView;
	}

}
