/*
 * Looks up the views of one program page once. The constructor sets the cover's size and, on phone
 * layouts, limits the title to two lines ending in an ellipsis.
 */
package com.melvero.mca.go.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.EPGCoverLayout;

/**
 * Views of one program page. The holder stays with its view through its adapter's pool, so owner is
 * the adapter that created it and now shows it.
 */
public final class EPGItemViewHolder {

	final EPGPagerAdapter owner;
    public LinearLayout itemLayout;
    public LinearLayout detailsWrapper;
    public EPGCoverLayout coverView;
    public DecoratorTextView titleView;
    public DecoratorTextView timeView;
    public ImageView recordingIcon;
    /**
     * instantiateItem sets this to the id of the program shown, which for a past last page is the
     * pager's placeholder with id 0.
     */
    public int programId;    

	public EPGItemViewHolder(final EPGPagerAdapter owner, View rootView, int coverWidth, int itemHeight) {
    	this.owner = owner;
        itemLayout = (LinearLayout) rootView.findViewById(ViewIds.linearlayout_item_epg_list);
        detailsWrapper = (LinearLayout) rootView.findViewById(ViewIds.wrapper_epg_details);
        coverView = (EPGCoverLayout) rootView.findViewById(ViewIds.widget_epg_cover);
        // EPGPagerAdapter passes a width of 1.5 times the item height, e.g. 150 by 100 pixels.
        coverView.setSize(coverWidth, itemHeight);
        titleView = (DecoratorTextView) rootView.findViewById(ViewIds.text_title_epg_list);
        // Reads owner here, so owner must not be null.
        if (!owner.isTabletLayout) {
        	titleView.setMaxLines(2);
        	titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        timeView = (DecoratorTextView) rootView.findViewById(ViewIds.text_time_epg_list);
        recordingIcon= (ImageView) rootView.findViewById(ViewIds.image_recording_epg_list);
    }

}
