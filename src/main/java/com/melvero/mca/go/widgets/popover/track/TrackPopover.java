package com.melvero.mca.go.widgets.popover.track;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.LayoutIds;
import com.melvero.mca.go.common.PayTvLog;
import com.melvero.mca.go.widgets.popover.action.PopoverItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of ListPopover for track selection.
 */
public final class TrackPopover extends ListPopover {
	
	/**
	 * Listener of track selection events.
	 */
	TrackSelectionListener listener;
	
	/**
	 * Selected sub-title.
	 */
	private PopoverItem subtitleItem = null;
	
	/**
	 * Selected audio track.
	 */
	private PopoverItem audioItem = null;
	
	/**
	 * Selected quality.
	 */
	private PopoverItem qualityItem = null;
	
	/**
	 * Selected default.
	 */
	private PopoverItem defaultItem = null;
	
	/**
	 * List of items.
	 */
	private List<PopoverItem> items = new ArrayList<PopoverItem>();
	
	/**
	 * Item text size.
	 */
	private float textSize;

	/**
	 * @param context
	 */
	public TrackPopover(final Context context) {
		super(context);
		// -1 means no size has been set, and the layout's own text size is kept.
		this.textSize = -1;
	}

	/**
	 * Init
	 */
	public final static void init() { /* Not implemented */ }
	
	/**
	 * Set the item text size.
	 */
	public final void setTextSize(final float textSize) {
		this.textSize = textSize;
	}

	/**
	 * Select the popover items matching the given id and type.
	 * 
	 * @param id of the item.
	 * @param type of track.
	 */
	public final void removeItems(final int id, final TrackType type){
		// Marks every item with this id and type as selected. Header slots are null and are
		// skipped.
		for (int i=0;i < items.size();i++){
			PopoverItem item = items.get(i);
			
			if(item != null && item.type == type &&  item.id == id) {
				selectItem(item);
			}
		}
		
	}
	
	/**
	 * Add a PopoverItem.
	 * 
	 * @param item
	 */
	public final void addItem(final PopoverItem item) {
		// items and the tracksContainer children stay in step. Each item or header adds one entry
		// and one view, so an index into items is also a child index.
		items.add(item);

		String title = item.title;
		
		View view = inflater.inflate(LayoutIds.item_action_popover, null);
		
		ImageView icon = (ImageView) view.findViewById(ViewIds.icon_popover);
		
		icon.setVisibility(View.INVISIBLE);
		
		TextView titleView = (TextView) view.findViewById(ViewIds.title_action_popover);

		if(textSize != -1) {
			// The size is applied in pixels, not scaled units.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		view.setOnClickListener(new TrackPopoverItemClickListener(this, item));
		
		view.setFocusable(true);
		view.setClickable(true);
		
		tracksContainer.addView(view);
	}
	
	/**
	 * Set the selection listener.
	 * 
	 * @param listener
	 */
	public final void setListener(final TrackSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Add a header view.
	 * 
	 * @param title
	 */
	public final void addHeader(final String title) {
		// The null placeholder keeps item indexes aligned with the container children.
		items.add(null);
		
		View view = inflater.inflate(LayoutIds.item_header_popover, null);
		TextView headerText = (TextView) view.findViewById(ViewIds.text_header_popover);
		if (title != null) {
			headerText.setText(title);
		} else {
			headerText.setVisibility(View.GONE);
		}
		
		tracksContainer.addView(view);
	}
	
	/**
	 * Select action in the popover.
	 * 
	 * @param item
	 */
	public final void selectItem(final PopoverItem item) {
		// Only one item per type is highlighted. The previous selection of the same type is dimmed
		// before the new one is highlighted.
		int olderPosition = -1;
		
		switch (item.type) {
			case TYPE_SUBTITLE:
				if (subtitleItem != null) {
					olderPosition = items.indexOf(subtitleItem);
				} 
				subtitleItem = item;
				
				break;
			case TYPE_AUDIO:
				if (audioItem != null) {
					olderPosition = items.indexOf(audioItem);
				} 
				audioItem = item;
				
				break;
			case TYPE_QUALITY:
				if (qualityItem != null) {
					olderPosition = items.indexOf(qualityItem);
				} 
				qualityItem = item;
				
				break;
			case TYPE_DEFAULT:
				if (defaultItem != null) {
					olderPosition = items.indexOf(defaultItem);
				} 
				defaultItem = item;
				
				break;
			case TYPE_UNKNOWN:
				// TYPE_UNKNOWN items are highlighted but not remembered, so a later selection
				// never dims them.
				PayTvLog.debug(TAG, "unknown popover type");
				olderPosition = -1;
		}

		if (olderPosition != -1) {
			dimItem(olderPosition);
		}

		int newItemIndex = items.indexOf(item);
		// An item that was not added through addItem is remembered as selected but is not
		// highlighted.
		if (newItemIndex != -1){
			highlightItem(newItemIndex);
		}
	}
	
	/**
	 * Clean the Track Popover.
	 */
	public final void clear() {
		if (items != null) {
			// The remembered selections are kept. After a clear, indexOf returns -1 for them, so
			// no dimming is attempted.
			items.clear();
		}
		
		if (tracksContainer != null) {
			tracksContainer.removeAllViews();
		}
	}
	
	/**
	 * Count number of items in a track popover.
	 * 
	 * @return number of items, headers excluded
	 */
	public final int countItems() {
		int numItems = 0;
		for(PopoverItem item: items) {
			// Headers are stored as null and are not counted.
			if (item != null){
				numItems++;
			}
		}	
		return numItems;
	}
}
