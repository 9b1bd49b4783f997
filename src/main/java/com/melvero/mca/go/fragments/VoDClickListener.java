package com.melvero.mca.go.fragments;

import android.view.View;

/**
 * Forwards clicks on the view to the player.
 */
final class VoDClickListener implements View.OnClickListener {

    private final VoDPlayerFragment player;

    VoDClickListener(VoDPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        // Every click toggles play and pause, whichever view was clicked.
        VoDPlayerFragment.togglePlayPause(player);
    }
}
