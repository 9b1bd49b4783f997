/*
 * Receives the quality picked in the track popover and applies it by passing the whole PopoverItem
 * to PlayerFragment's static selectQuality.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackSelectionListener;

final class QualityItemClickListener
        implements TrackSelectionListener
{

    QualityItemClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onItemSelected(PopoverItem popoveritem)
    {
        (new StringBuilder("[setOnActionItemClickListener] QUALITY: ")).append(popoveritem.title).append(" selected").append((long)popoveritem.id);
        // popoveritem must be non-null, because its title and id are read on the line before this
        // call.
        PlayerFragment.selectQuality(playerFragment, popoveritem);
    }

    final PlayerFragment playerFragment;
}
