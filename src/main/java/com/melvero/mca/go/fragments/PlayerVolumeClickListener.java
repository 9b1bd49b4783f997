/*
 * Opens the player fragment's volume panel through the static showVolumePanel on any click. The
 * clicked view is not used.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class PlayerVolumeClickListener
        implements android.view.View.OnClickListener
{

    PlayerVolumeClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    public final void onClick(View view)
    {
        PlayerFragment.showVolumePanel(playerFragment);
    }

    final PlayerFragment playerFragment;
}
