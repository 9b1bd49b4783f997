/*
 * Caches the views of one live search row so the adapter finds them once per inflated view and
 * reuses them through the view's tag. The cover layout is sized when the holder is built, from the
 * adapter's item width and height.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.ViewIds;
import com.melvero.mca.go.widgets.ChannelImageView;
import com.melvero.mca.go.widgets.DecoratorTextView;
import com.melvero.mca.go.widgets.EPGCoverLayout;

public final class LiveViewHolder {
    
    public DecoratorTextView titleView;
    public DecoratorTextView timeView;
    public EPGCoverLayout coverLayout;
    public LinearLayout container;
    public View miniguide;
    public ChannelImageView channelImage;
    public ImageView recordingIcon;
  
    public LiveViewHolder(View view, int coverImageWidth, int coverImageHeight) {

        container = (LinearLayout) view.findViewById(ViewIds.linearlayout_item_search_live);
        coverLayout = (EPGCoverLayout) view.findViewById(ViewIds.widget_epg_cover);
        // Size is applied only here, so a holder reused from a tag keeps the size it was given
        // when first inflated.
        coverLayout.setSize(coverImageWidth, coverImageHeight);
        titleView = (DecoratorTextView) view.findViewById(ViewIds.text_title_miniguide_search);
        timeView = (DecoratorTextView) view.findViewById(ViewIds.text_time_miniguide_search);
        channelImage = (ChannelImageView) view.findViewById(ViewIds.image_channel_search);
        miniguide = view.findViewById(ViewIds.widget_miniguide_search_live);
        recordingIcon = (ImageView) view.findViewById(ViewIds.image_recording_search);
    }
}
