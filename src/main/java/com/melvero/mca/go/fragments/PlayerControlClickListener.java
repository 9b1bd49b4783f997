/*
 * Holds one PlayerFragment, fixed at construction, and acts as a view click listener that forwards
 * to it. It keeps no other state.
 */
package com.melvero.mca.go.fragments;

import android.view.View;

final class PlayerControlClickListener
        implements android.view.View.OnClickListener
{

    PlayerControlClickListener(PlayerFragment playerfragment)
    {
        playerFragment = playerfragment;
    }

    /**
     * Each click calls togglePlayer, whichever view was clicked.
     */
    public final void onClick(View view)
    {
        playerFragment.togglePlayer();
    }

    final PlayerFragment playerFragment;
}
