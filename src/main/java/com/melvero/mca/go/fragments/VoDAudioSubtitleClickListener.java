/*
 * Receives an audio or subtitle track picked in the popover. It passes the PopoverItem to
 * VoDPlayerFragment's static onTrackSelected, the VoD counterpart of QualityItemClickListener.
 */
package com.melvero.mca.go.fragments;

import com.melvero.mca.go.widgets.popover.action.PopoverItem;
import com.melvero.mca.go.widgets.popover.track.TrackSelectionListener;

final class VoDAudioSubtitleClickListener
        implements TrackSelectionListener
{

    VoDAudioSubtitleClickListener(VoDPlayerFragment vodplayerfragment)
    {
        vodPlayerFragment = vodplayerfragment;
    }

    public final void onItemSelected(PopoverItem popoveritem)
    {
        (new StringBuilder("[setOnActionItemClickListener] AUDIO-SUBTITLE: ")).append(popoveritem.title).append(" selected").append((long)popoveritem.id);
        // popoveritem must be non-null, because its title and id are read first.
        VoDPlayerFragment.onTrackSelected(vodPlayerFragment, popoveritem);
    }

    final VoDPlayerFragment vodPlayerFragment;
}
