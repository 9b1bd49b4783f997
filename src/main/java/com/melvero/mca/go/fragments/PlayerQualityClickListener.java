/*
 * On click, the clicked view goes with the fragment to PlayerFragment's static showQualityPopover.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class PlayerQualityClickListener
        implements android.view.View.OnClickListener
{

    PlayerQualityClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onClick(View view)
    {
        PlayerFragment.showQualityPopover(playerFragment, view);
    }

    final PlayerFragment playerFragment;
}
